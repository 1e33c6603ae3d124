package com.beltador.gamelib.Plugin;

import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.PCRouter;
import com.beltador.gamelib.constant.RouterUrlType;
import com.beltador.gamelib.model.bean.result.AntiAddictionResult;
import com.beltador.gamelib.model.bean.result.BaseResult;
import com.beltador.gamelib.utils.risk.RiskKt;

/** The signed-in account (the last login's result) and the guest account's calls. */
public class PCUser {
    private static final PCUser INSTANCE = new PCUser();
    private volatile AntiAddictionResult auth;

    public static PCUser getInstance() {
        return INSTANCE;
    }

    public AntiAddictionResult getAuth() {
        return auth;
    }

    public void setAuthLoginData(AntiAddictionResult auth) {
        this.auth = auth;
        // a signed-in user's risk messages come over the long connection
        RiskKt.subscribeMessageInit();
    }

    /** Logs the signed-in account out as the game's logout route does (the login screens forget it; the game is told). */
    public void logout() {
        auth = null;
        PCRouter.router(RouterUrlType.LOGOUT, null);
    }

    public String getNid() {
        return auth == null ? null : auth.getNid();
    }

    public String getToken() {
        return auth == null ? null : auth.getToken();
    }

    /** The guest account server's calls are not in the files: the game is answered "not support". */
    public void guestLogin() {
        DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", new BaseResult(-9, "not support"));
    }

    /** As guestLogin: no guest account server call in the files. */
    public void guestUnbindTp(String auth) {
        DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/bind/unbindtp", new BaseResult(-9, "not support"));
    }
}
