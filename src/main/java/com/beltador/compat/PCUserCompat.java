package com.beltador.compat;

import com.beltador.gamelib.Plugin.PCUser;
import com.beltador.gamelib.model.bean.result.AntiAddictionResult;

/** The account state as the older (account + bridge) layer keeps it. */
public class PCUserCompat {
    public static void setAuthLoginData(AntiAddictionResult result) {
        PCUser.getInstance().setAuthLoginData(result);
    }
}
