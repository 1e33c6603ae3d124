package com.beltador.gamelib.Plugin;

import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.model.bean.ChargeEntity;

/** The charge and route analytics: written to the SDK log. */
public class PCAnalyse {
    private static final PCAnalyse INSTANCE = new PCAnalyse();

    public static PCAnalyse getInstance() {
        return INSTANCE;
    }

    /** One step of a charge (1 pay result, 2 delivery, 100 consume, -2 unconsumed) with its code. */
    public void sendChargeTLog(ChargeEntity entity, int step, int code) {
        String orderId = entity == null || entity.getOrderInfo() == null ? null : entity.getOrderInfo().getOrderId();
        PGLog.d("charge order=" + orderId + " step=" + step + " code=" + code);
    }

    /** A step of the charge of an order the game names (4 order complete). */
    public void sendChargeTLog(String orderId, int step, int code) {
        PGLog.d("charge order=" + orderId + " step=" + step + " code=" + code);
    }

    public void routerReport(String event, String status, String msg, int accountType, int type) {
        PGLog.d("router report " + event + " " + status + " " + msg + " accountType=" + accountType + " type=" + type);
    }
}
