package com.beltador.compat.login;

import com.beltador.gamelib.Plugin.PCUser;
import com.beltador.gamelib.model.bean.AuthLoginResult;

/** The account's login as the older layer reads it: the legacy SDK's kept auth, or null. */
public class LoginCompat {
    public static AuthLoginResult getAuthLoginResult() {
        return PCUser.getInstance().getAuth();
    }
}
