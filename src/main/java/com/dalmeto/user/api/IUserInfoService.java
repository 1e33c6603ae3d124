package com.dalmeto.user.api;

import com.dalmeto.sdk.core.service.XService;

/** The signed-in user, as a service of the SDK core (none registers it yet). */
public interface IUserInfoService extends XService {
    LoginInfo getLoginInfo();

    interface LoginInfo {
        String getNid();

        String getToken();
    }
}
