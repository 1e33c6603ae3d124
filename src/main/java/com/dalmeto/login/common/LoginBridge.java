/*
 * Turns a login response from the newer user service into the older result beans still read
 * elsewhere, and keeps both stores in step. setAuthLoginData converts the response with
 * convertNewLoginResultToOld, hands the old bean to PCUserCompat, then saves the new LoginResult
 * through the user service; logout clears only the user-service copy. convertToOldWithoutYouth
 * copies the same account fields but sets no youth data. getDevicePush builds the device push
 * descriptor sent with login requests, preferring a registered IRemotePush service and falling
 * back to PCPush.
 */
package com.dalmeto.login.common;

import android.text.TextUtils;

import com.beltador.compat.PCUserCompat;
import com.beltador.gamelib.Plugin.PCPush;
import com.beltador.gamelib.model.bean.AuthLoginResult;
import com.beltador.gamelib.model.bean.result.AntiAddictionResult;
import com.beltador.gamelib.model.bean.result.YouthResult;
import com.dalmeto.bfflogin.api.IUserService;
import com.dalmeto.bfflogin.api.LoginServiceManager;
import com.dalmeto.bfflogin.api.bean.DevicePush;
import com.dalmeto.bfflogin.api.bean.LoginResult;
import com.dalmeto.bfflogin.api.bean.YouthMsg;
import com.dalmeto.sdk.core.XServiceManager;
import com.dalmeto.sdk.push.api.remote.ExtraInfo;
import com.dalmeto.sdk.push.api.remote.IRemotePush;

public class LoginBridge {

    /**
     * A null result returns at once, so neither store is touched. Otherwise the compat store is
     * written before the user-service store, and both receive the same account data.
     */
    public static void setAuthLoginData(LoginResult loginResult) {
        if (loginResult == null) {
            return;
        }

        AntiAddictionResult antiAddictionResult = convertNewLoginResultToOld(loginResult);
        // 兼容account+bridge
        PCUserCompat.setAuthLoginData(antiAddictionResult);

        // 新接口存储
        IUserService userService = LoginServiceManager.getUserService();
        userService.updateLoginInfo(loginResult);
    }

    public static AuthLoginResult convertToOldWithoutYouth(LoginResult body) {
        // Builds an AntiAddictionResult but returns it as its AuthLoginResult supertype with no
        // youth message set; ret and msg are fixed to 0 and "success" whatever the input holds.
        AuthLoginResult oldResult = new AntiAddictionResult();
        oldResult.setRet(0);
        oldResult.setMsg("success");
        oldResult.setNid(body.getNid());
        oldResult.setToken(body.getToken());
        oldResult.setAccounttype(body.getAccountType());
        oldResult.setIsguest(body.getIsGuest());
        oldResult.setRefresh_token(body.getRefreshToken());
        oldResult.setIsnew(body.getIsNew());
        oldResult.setRoleid(body.getRoleId());

        return oldResult;
    }

    public static AntiAddictionResult convertNewLoginResultToOld(LoginResult loginResult) {
        AntiAddictionResult finalLoginResult = new AntiAddictionResult();
        finalLoginResult.setRet(0);
        finalLoginResult.setMsg("success");
        finalLoginResult.setNid(loginResult.getNid());
        finalLoginResult.setToken(loginResult.getToken());
        finalLoginResult.setAccounttype(loginResult.getAccountType());
        finalLoginResult.setIsguest(loginResult.getIsGuest());
        finalLoginResult.setRefresh_token(loginResult.getRefreshToken());
        finalLoginResult.setIsnew(loginResult.getIsNew());
        finalLoginResult.setRoleid(loginResult.getRoleId());

        // A YouthResult is attached only when the response carries a youth message; otherwise the
        // old bean's youth field keeps its default. Some fields change names on the way:
        // HasRealInfo goes to IsVaild, RemainToday to RemainOnline, and LoginBanBeg and
        // LoginBanEnd to the curfew start and end times.
        if (loginResult.getYouthMsg() != null) {
            YouthMsg loginResultYouthMsg = loginResult.getYouthMsg();
            YouthResult youthResult = new YouthResult();
            youthResult.setRet(0);
            youthResult.setLimitType(loginResultYouthMsg.getLimitType());
            youthResult.setIsGuest(loginResultYouthMsg.getIsGuest());
            youthResult.setIsVaild(loginResultYouthMsg.getHasRealInfo());
            youthResult.setIsHoliday(loginResultYouthMsg.getIsHoliday());
            youthResult.setOnlineToday(loginResultYouthMsg.getOnlineToday());
            youthResult.setRemainOnline(loginResultYouthMsg.getRemainToday());
            youthResult.setCurfewStartTime(loginResultYouthMsg.getLoginBanBeg());
            youthResult.setCurfewEndTime(loginResultYouthMsg.getLoginBanEnd());
            youthResult.setAuthstatus(loginResultYouthMsg.getAuthStatus());
            finalLoginResult.setYouthMsg(youthResult);
        }
        return finalLoginResult;
    }

    /** 获取推送设备信息 */
    public static DevicePush getDevicePush() {

        // getServiceOrNull yields null when no IRemotePush is registered, which sends control to
        // the PCPush fallback below; with the service, the vendor code comes from the ExtraInfo
        // vendor.
        IRemotePush remotePush = XServiceManager.getServiceOrNull(IRemotePush.class);
        if (remotePush != null) {
            ExtraInfo extraInfo = remotePush.getExtraInfo();
            DevicePush push = new DevicePush();
            push.setOs("Android");
            push.setVendor(extraInfo.getVendor().getCode());
            push.setVendorDeviceId(extraInfo.getDeviceId());
            return push;
        }

        // 兼容如果公共推送库未加入的逻辑
        String vDeviceId = PCPush.getInstance().getDeviceId();
        // With neither a push service nor a PCPush device id, null is returned, and
        // ThirdLoginHelper passes that null straight into the login call.
        if (TextUtils.isEmpty(vDeviceId)) {
            return null;
        }
        DevicePush push = new DevicePush();
        push.setOs("Android");
        // The fallback always labels the vendor "ali"; only the device id comes from PCPush.
        push.setVendor("ali");
        push.setVendorDeviceId(vDeviceId);
        return push;
    }

    /**
     * 退出
     */
    public static void logout() {
        // Only the user service's stored login is cleared; the data handed to PCUserCompat in
        // setAuthLoginData is not touched here.
        IUserService userService = LoginServiceManager.getUserService();
        userService.clearLoginInfo();
    }

}
