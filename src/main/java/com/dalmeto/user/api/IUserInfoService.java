package com.dalmeto.user.api;

import com.dalmeto.sdk.bff.BffClient;
import com.dalmeto.sdk.core.service.XService;

/**
 * The signed-in user, as a service of the SDK core: the login (null while no one is signed in), the role the game
 * plays (null before its role data) and the account server's client.
 */
public interface IUserInfoService extends XService {
    LoginInfo getLoginInfo();

    BffClient getBffClient();

    RoleInfo getRoleInfo();

    interface LoginInfo {
        String getNid();

        String getToken();
    }

    interface RoleInfo {
        String getRoleLevel();
    }
}
