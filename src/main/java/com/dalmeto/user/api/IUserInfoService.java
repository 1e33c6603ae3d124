package com.dalmeto.user.api;

import com.dalmeto.bfflogin.api.bean.LoginResult;
import com.dalmeto.sdk.bff.BffClient;
import com.dalmeto.sdk.core.service.XService;

/** The signed-in user, as the SDK's parts read it: the login (nid, token) and the account server's client. */
public interface IUserInfoService extends XService {
    /** The kept login; null while no one is signed in. */
    LoginResult getLoginInfo();

    BffClient getBffClient();
}
