/*
 * Forwards a login route's result, either as ready JSON or as a BaseResult, to the game through
 * DALREMEX's sendCB2Unity, keyed by the route.
 */
package com.beltador.login.util;

import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.model.bean.result.BaseResult;

/** Sends a login screen's result to the game. */
public class LoginOvCompat {
    public static void callback(String route, String json) {
        DALREMEX.getInstance().sendCB2Unity(route, json);
    }

    public static void callback(String route, BaseResult result) {
        DALREMEX.getInstance().sendCB2Unity(route, result);
    }
}
