/*
 * Holds a pending web payment in static fields, set by setPayData and setChargeType before the web
 * pay page runs. When the page reports back, ret 1 goes on to create the order with that data, and
 * any other ret sends the page's code and message to Unity. Both paths then clear the stored
 * order. webPayCallback reports a result only while an order is still stored.
 */
package com.beltador.gamelib.ui.webview.js.command;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.Plugin.PCPay;
import com.beltador.gamelib.model.bean.PayData;
import com.beltador.gamelib.model.bean.result.BaseResult;
import com.beltador.gamelib.ui.webview.IJsBridge;
import com.beltador.gamelib.ui.webview.js.JsParameter;

public class PayResultFromWebCommand extends BaseJsCommand {
    private static PayData sPayData;
    private static String sChargeType;

    @Override
    public void execute(Context context, IJsBridge bridge, JsParameter parameter) {
        // The page is closed before its arguments are parsed.
        bridge.closePage();
        JSONObject jsonObject = JSON.parseObject(parameter.getArgs());
        int ret = jsonObject.getIntValue("ret");
        String msg = jsonObject.getString("msg");
        // Only ret 1 goes on with order creation; e.g. ret 0 or -1 are sent to Unity with the
        // page's message.
        if (1 == ret) {
            PCPay.getInstance().createOrderAfterChannelParams(sPayData, sChargeType);
        } else {
            DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/buy",new BaseResult(ret,msg));
        }
        clear();
    }

    public static void webPayCallback(int ret, String msg) {
        // After clear, a later call finds no stored order and sends nothing.
        if (sPayData != null) {
            DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/buy",new BaseResult(ret, msg));
            clear();
        }
    }

    private static void clear() {
        sPayData = null;
        sChargeType = null;
    }

    public static void setChargeType(String chargeType) {
        sChargeType = chargeType;
    }

    public static void setPayData(PayData data) {
        sPayData = data;
    }
}
