package com.dalmeto.bfflogin.api;

import com.dalmeto.bfflogin.api.bean.BaseResult;
import com.dalmeto.bfflogin.api.bean.DevicePush;
import com.dalmeto.bfflogin.api.bean.LoginResult;

/** The account server's login calls and the kept login. */
public interface IUserService {
    /** Signs in with a third-party account (overseas: with the mail subscription). */
    void thirdLogin4Subscribe(String thirdInfo, String openid, String token, int accountType, String region,
                              DevicePush push, ICallback<BaseResult<LoginResult>> callback);

    void thirdLogin(String thirdInfo, String openid, String token, int accountType, String region,
                    DevicePush push, ICallback<BaseResult<LoginResult>> callback);

    void updateLoginInfo(LoginResult loginResult);

    void clearLoginInfo();

    LoginResult getLoginInfo();
}
