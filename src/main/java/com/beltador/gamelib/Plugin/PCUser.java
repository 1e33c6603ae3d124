package com.beltador.gamelib.Plugin;

import com.alibaba.fastjson.JSON;
import com.beltador.eki_library.model.networkTool.RetrofitClient;
import com.beltador.eki_library.model.networkTool.SimpleRequestPoster;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.PCPrefer;
import com.beltador.gamelib.constant.RouterUrlType;
import com.beltador.gamelib.model.api.UserApi;
import com.beltador.gamelib.model.bean.result.AntiAddictionResult;
import com.beltador.gamelib.model.bean.result.BaseResult;
import com.beltador.gamelib.model.helper.UserHelper;
import com.beltador.gamelib.utils.risk.RiskKt;
import com.dalmeto.bfflogin.api.bean.LoginResult;
import com.dalmeto.login.common.LoginBridge;
import com.dalmeto.sdk.core.XSdk;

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

    /** Logs the signed-in account out through the game's logout route (the login screens and the SDK's parts forget it; the game is told). */
    public void logout() {
        XSdk.route(RouterUrlType.LOGOUT, null);
    }

    /** Forgets the signed-in account (the logout route). */
    public void clearAuth() {
        auth = null;
    }

    public String getNid() {
        AntiAddictionResult current = auth;
        return current == null ? null : current.getNid();
    }

    public String getToken() {
        AntiAddictionResult current = auth;
        return current == null ? null : current.getToken();
    }

    /**
     * Signs in this device's guest (the stored guest account, if any) at the account server; the guest's
     * account and password are kept for the next guest login and its binds, the login is kept as the
     * signed-in account, and the game gets it on the login route.
     */
    public void guestLogin() {
        SimpleRequestPoster.commit(
                RetrofitClient.create(UserApi.class).guestLogin(UserHelper.getGuestParams()),
                (result) -> {
                    if (result.getRet() != 0) {
                        DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", new BaseResult(result.getRet(), result.getMsg()));
                        return;
                    }
                    PCPrefer.setString(PCPrefer.GUEST_ACCOUNT, result.getAccount());
                    PCPrefer.setString(PCPrefer.GUEST_PWD, result.getPassword());
                    // kept as the login module's login too (the SDK's parts read that one), which keeps it here
                    LoginResult login = new LoginResult();
                    login.setNid(result.getNid());
                    login.setToken(result.getToken());
                    login.setRefreshToken(result.getRefresh_token());
                    login.setAccountType(result.getAccounttype());
                    login.setIsGuest(result.getIsguest());
                    login.setIsNew(result.getIsnew());
                    LoginBridge.setAuthLoginData(login);
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", JSON.toJSONString(result));
                },
                (throwable) -> DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", new BaseResult(-1, throwable.getMessage())));
    }

    /** Unbinds the third-party account of the auth (JSON {userId, token}) from the stored guest account. */
    public void guestUnbindTp(String auth) {
        SimpleRequestPoster.commit(
                RetrofitClient.create(UserApi.class).guestUnbindTp(UserHelper.getGuestTpParams(auth)),
                (result) -> DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/bind/unbindtp", JSON.toJSONString(result)),
                (throwable) -> DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/bind/unbindtp", new BaseResult(-1, throwable.getMessage())));
    }
}
