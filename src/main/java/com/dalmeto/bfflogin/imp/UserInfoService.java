package com.dalmeto.bfflogin.imp;

import com.beltador.gamelib.utils.GameUtil;
import com.dalmeto.bfflogin.api.LoginServiceManager;
import com.dalmeto.sdk.bff.BffClient;
import com.dalmeto.user.api.IUserInfoService;

/** The login module's user service for the SDK core (assets/xsdk/components): the kept login, its client and the game's role data. */
public class UserInfoService implements IUserInfoService {
    @Override
    public LoginInfo getLoginInfo() {
        return LoginServiceManager.getUserService().getLoginInfo();
    }

    @Override
    public BffClient getBffClient() {
        return NetworkModule.getBffClient();
    }

    @Override
    public RoleInfo getRoleInfo() {
        return GameUtil.getInstance().getGameData();
    }
}
