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

    /** Signs in with an email account's password (overseas: with the mail subscription). */
    void passwordLogin4Subscribe(String account, String password, DevicePush push, String region,
                                 ICallback<BaseResult<LoginResult>> callback);

    /** Registers an email account with the code sent to it, and signs it in; subscribe 2 asks for mail, 1 not. */
    void registerByEmail(String email, String password, String code, String region, DevicePush push, int subscribe,
                         ICallback<BaseResult<LoginResult>> callback);

    /** Sends a code to the email, for a "register" or a "password" reset. */
    void sendCode(String email, String type, ICallback<BaseResult<Object>> callback);

    void resetPassword(String email, String password, String code, ICallback<BaseResult<Void>> callback);

    /** Signs the last account in again with its refresh token. */
    void fastLogin(String refreshToken, DevicePush push, String region, int accountType,
                   ICallback<BaseResult<LoginResult>> callback);

    void fastLogin4Subscribe(String refreshToken, DevicePush push, String region, int accountType,
                             ICallback<BaseResult<LoginResult>> callback);

    /** Sets the account's mail subscription (2 yes, 1 no); the callback may be null. */
    void subscribeByEmail(String nid, String token, int subscribe, ICallback<BaseResult<Object>> callback);

    /** Gets the kept login's receipt for the long connection (its token and channels). */
    void acquirerReceipt4LongConnection(ICallback<BaseResult<Object>> callback);

    void updateLoginInfo(LoginResult loginResult);

    void clearLoginInfo();

    LoginResult getLoginInfo();
}
