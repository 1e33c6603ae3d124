package com.dalmeto.user.api;

import com.dalmeto.sdk.bff.BffClient;
import com.dalmeto.sdk.core.service.XService;

/** The signed-in user, as a service of the SDK core: the login (null while no one is signed in) and the account server's client. */
public interface IUserInfoService extends XService {
    LoginInfo getLoginInfo();

    BffClient getBffClient();

    interface LoginInfo {
        String getNid();

        String getToken();
    }
}
