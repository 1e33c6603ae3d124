package com.dalmeto.login.common;

import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.model.bean.result.BaseResult;

/** Sends the login module's results to the game through the legacy layer. */
public class LoginCommonCompat {
    public static void callback(String route, String json) {
        DALREMEX.getInstance().sendCB2Unity(route, json);
    }

    public static void callback(String route, BaseResult result) {
        DALREMEX.getInstance().sendCB2Unity(route, result);
    }
}
