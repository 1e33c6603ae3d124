/*
 * Runs a third-party account login against the user service and reports the outcome to a caller.
 * login calls thirdLogin4Subscribe when DALREMEX reports an oversea setup, otherwise thirdLogin,
 * passing the assembled region and LoginBridge.getDevicePush in both cases. Each response goes to
 * loginCallback. On failure it works out a code and message. On success it stamps the account
 * type, stores the result through LoginBridge, notifies the callback and then reports analytics.
 * The deprecated overload plugs in LoginCallback, which forwards the outcome as a string to the
 * youth login route through LoginCommonCompat.
 */
package com.dalmeto.login.common;

import com.alibaba.fastjson.JSON;
import com.beltador.compat.RetCode;
import com.beltador.compat.SdkVersion;
import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.Plugin.PCAnalyse;
import com.beltador.gamelib.Plugin.PCUser;
import com.beltador.gamelib.utils.Results;
import com.dalmeto.bfflogin.api.ICallback;
import com.dalmeto.bfflogin.api.IUserService;
import com.dalmeto.bfflogin.api.LoginServiceManager;
import com.dalmeto.bfflogin.api.bean.BaseResult;
import com.dalmeto.bfflogin.api.bean.LoginResult;
import com.dalmeto.sdk.risk.ErrorCode;

public class ThirdLoginHelper {

    @Deprecated
    public static void login(
            String thirdInfo,
            String thirdOpenid,
            String thirdAuthToken,
            final int accountType
    ) {
        // Routes through LoginCallback, so the result reaches the caller as a string on the youth
        // login route instead of through a typed callback.
        login(thirdInfo, thirdOpenid, thirdAuthToken, accountType, new LoginCallback());
    }

    public static void login(
            String thirdInfo,
            String thirdOpenid,
            String thirdAuthToken,
            final int accountType,
            final ICallback2<LoginResult> callback
    ) {

        IUserService userService = LoginServiceManager.getUserService();
        // Both branches send the same arguments and share loginCallback; only the service method
        // differs.
        if (DALREMEX.getInstance().getOversea()) {
            userService.thirdLogin4Subscribe(
                    thirdInfo,
                    thirdOpenid,
                    thirdAuthToken,
                    accountType,
                    DALREMEX.getInstance().getAssembledRegion(),
                    LoginBridge.getDevicePush(),
                    new ICallback<BaseResult<LoginResult>>() {
                        @Override
                        public void callback(BaseResult<LoginResult> result) {
                            loginCallback(accountType, callback, result);
                        }
                    });
        } else {
            userService.thirdLogin(
                    thirdInfo,
                    thirdOpenid,
                    thirdAuthToken,
                    accountType,
                    DALREMEX.getInstance().getAssembledRegion(),
                    LoginBridge.getDevicePush(),
                    new ICallback<BaseResult<LoginResult>>() {
                        @Override
                        public void callback(
                                BaseResult<LoginResult> result) {
                            loginCallback(accountType, callback, result);
                        }

                    });
        }
    }

    private static void loginCallback(final int accountType,
                                      ICallback2<LoginResult> callback,
                                      BaseResult<LoginResult> result) {
        // 判断失败
        if (result.getCode() != 0 || result.getData() == null) {
            PGLog.d("login failed: " + result.getCode() + " " + result.getInfo());
            int code = result.getCode();
            // A cancel reported as CHECK_CANCEL is remapped to RetCode.NORMAL_CANCEL and is not
            // sent to analytics. Every other failure keeps the server code and is reported as a
            // Login fail when the SdkVersion.gt check passes.
            if (ErrorCode.CHECK_CANCEL.getValue() == code) {
                code = RetCode.NORMAL_CANCEL.code;
            } else {
                if (SdkVersion.gt("1.8.9")) {
                    PCAnalyse.getInstance().routerReport(
                            "Login",
                            "fail",
                            String.valueOf(result.getCode()),
                            accountType,
                            4
                    );
                }
            }
            callback.fail(
                    code,
                    result.getInfo());
            return;
        }

        // 成功处理
        LoginResult loginResult = result.getData();
        // The response's account type is overwritten with the one the caller sent, before storage,
        // so both the saved login and the old bean carry the requested type.
        loginResult.setAccountType(accountType);
        LoginBridge.setAuthLoginData(loginResult);

        // The caller is notified before the analytics report; an isNew of 1 is reported under the
        // "Regitser" event name and any other value under "Login".
        callback.success(result.getData());
        if (SdkVersion.gt("1.8.9")) {
            PCAnalyse.getInstance().routerReport(
                    loginResult.getIsNew() == 1 ? "Regitser" : "Login",
                    "success",
                    "",
                    accountType,
                    4
            );
        }
    }

    static class LoginCallback implements ICallback2<LoginResult> {

        @Override
        public void success(LoginResult bean) {
            // Success ignores the passed bean and instead sends PCUser's auth object serialized
            // with fastjson.
            LoginCommonCompat.callback(
                    "papersdk://api/account/youth/login",
                    JSON.toJSONString(PCUser.getInstance().getAuth())
            );
        }

        @Override
        public void fail(int code, String info) {
            // Failures go to the same route as a Results.error string built from the code and
            // info.
            LoginCommonCompat.callback(
                    "papersdk://api/account/youth/login",
                    Results.error(code, info)
            );
        }

    }

}
