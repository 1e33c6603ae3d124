// Stand-in for the account server's login client (com.dalmeto.bfflogin's service, not in the files;
// its calls' paths are unknown): it keeps the login it is given and signs no one in.
package com.dalmeto.bfflogin.api;

import com.dalmeto.bfflogin.api.bean.BaseResult;
import com.dalmeto.bfflogin.api.bean.DevicePush;
import com.dalmeto.bfflogin.api.bean.LoginResult;

public class LoginServiceManager {
    private static final IUserService SERVICE = new IUserService() {
        private volatile LoginResult loginInfo;

        @Override
        public void thirdLogin4Subscribe(String thirdInfo, String openid, String token, int accountType, String region,
                                         DevicePush push, ICallback<BaseResult<LoginResult>> callback) {
            thirdLogin(thirdInfo, openid, token, accountType, region, push, callback);
        }

        @Override
        public void thirdLogin(String thirdInfo, String openid, String token, int accountType, String region,
                               DevicePush push, ICallback<BaseResult<LoginResult>> callback) {
            BaseResult<LoginResult> result = new BaseResult<>();
            result.setCode(-1);
            result.setInfo("no account server (stand-in)");
            callback.callback(result);
        }

        @Override
        public void updateLoginInfo(LoginResult loginResult) {
            loginInfo = loginResult;
        }

        @Override
        public void clearLoginInfo() {
            loginInfo = null;
        }

        @Override
        public LoginResult getLoginInfo() {
            return loginInfo;
        }
    };

    public static IUserService getUserService() {
        return SERVICE;
    }
}
