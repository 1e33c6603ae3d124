package com.beltador.compat.util;

import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.utils.ToastUtils;

public class TipUtil {
    /** Tells the player something, as a toast. */
    public static void showTip(String msg) {
        ToastUtils.dzCenterToast(DALREMEX.getInstance().getApplication(), msg);
    }
}
