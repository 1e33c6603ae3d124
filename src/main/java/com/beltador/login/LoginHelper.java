/*
 * Completes a successful login. The account type is filled in from the extra JSON if needed, the
 * login history is updated, and the welcome text is built. The result is then converted to the
 * legacy AntiAddictionResult and stored on PCUser. The serialized result goes to the Unity-side
 * callback and the welcome banner is shown, either straight away or after the subscription ask
 * dialog calls back.
 */
package com.beltador.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltador.gamelib.Plugin.PCUser;
import com.beltador.gamelib.model.bean.result.AntiAddictionResult;
import com.beltador.gamelib.model.bean.result.YouthResult;
import com.beltador.login.history.db.LoginHistory;
import com.beltador.login.history.db.LoginHistoryDao;
import com.beltador.login.history.db.LoginHistoryKt;
import com.beltador.login.subscription.SubscriptionAskDialog;
import com.beltador.login.util.LoginOvCompat;
import com.dalmeto.bfflogin.api.bean.LoginResult;
import com.dalmeto.bfflogin.api.bean.YouthMsg;

public class LoginHelper {
    public static void loginFinish(Context context, LoginResult loginResult){
        finishLogin(context, loginResult);
    }

    private static void finishLogin(Context context, LoginResult loginResult) {
        String extra = loginResult.getExtra();
        if (!TextUtils.isEmpty(extra)) {
            // Backslashes are stripped before parsing, turning {\"accountType\":3} into
            // {"accountType":3}.
            JSONObject jo = JSON.parseObject(loginResult.getExtra().replace("\\", ""));
            // The extra JSON overrides the account type only when it is 0. Because getIntValue
            // returns 0 for a missing key, the type then stays 0.
            if (loginResult.getAccountType() == 0) {
                int accountType = jo.getIntValue("accountType");
                loginResult.setAccountType(accountType);
            }
        }
        // The history is updated first because the displayed account is taken from the returned
        // LoginHistory, not from loginResult.
        LoginHistory loginHistory = LoginHistoryDao.updateAccount(loginResult);
        // The welcome text is the dimmed account, then the localised comma, then the localised
        // welcome text.
        String account = LoginHistoryKt.dimAccount(loginHistory.getAccount(), loginResult.getAccountType(), false)
                + context.getString(ResourceHelper.getString(context, "pc_global_login_comma"))
                + context.getString(ResourceHelper.getString(context, "pc_global_login_welcome"));
        AntiAddictionResult authLoginResult = convertNewLoginResultToOld(loginResult);
        PCUser.getInstance().setAuthLoginData(authLoginResult);

        // This snapshot is serialized once, so the same string is delivered whether the welcome
        // path runs now or later from the subscription callback.
        String authLoginResultStr = JSON.toJSONString(authLoginResult);

        if (loginResult.isSubscribeRemind()) {
            // When a subscription reminder is requested, the Unity callback and banner are held
            // back until the dialog invokes its callback.
            new SubscriptionAskDialog(context).setParams(loginResult, new SubscriptionAskDialog.ISubscriptionCallback() {
                @Override
                public void callback() {
                    loginWelcome(context, account, loginResult.getAccountType(), authLoginResultStr);
                }
            }).show();
        } else {
            loginWelcome(context, account, loginResult.getAccountType(), authLoginResultStr);
        }
    }


    private static void loginWelcome(Context context, String account, int accountType, String authLoginResultStr) {
        // The Unity side is notified before the banner is shown.
        LoginOvCompat.callback("papersdk://api/account/youth/login", authLoginResultStr);
        new GlobalWelcomeDialog(context).setAccount(account, accountType).show();
    }

    public static AntiAddictionResult convertNewLoginResultToOld(LoginResult loginResult) {
        AntiAddictionResult authLoginResult = new AntiAddictionResult();
        // ret 0 and "success" are set unconditionally; nothing in loginResult can mark the
        // converted result as failed.
        authLoginResult.setRet(0);
        authLoginResult.setMsg("success");
        authLoginResult.setNid(loginResult.getNid());
        authLoginResult.setToken(loginResult.getToken());
        authLoginResult.setAccounttype(loginResult.getAccountType());
        authLoginResult.setIsguest(loginResult.getIsGuest());
        authLoginResult.setRefresh_token(loginResult.getRefreshToken());
        authLoginResult.setIsnew(loginResult.getIsNew());
        authLoginResult.setRoleid(loginResult.getRoleId());
        authLoginResult.setExtra(loginResult.getExtra());
        // Without a YouthMsg the legacy youth result is never set. Several fields are renamed on
        // the way: hasRealInfo becomes isVaild, remainToday becomes remainOnline, and
        // loginBanBeg/loginBanEnd become the curfew start and end times.
        if (loginResult.getYouthMsg() != null) {
            YouthMsg youthMsg = loginResult.getYouthMsg();
            YouthResult youthResult = new YouthResult();
            youthResult.setRet(0);
            youthResult.setLimitType(youthMsg.getLimitType());
            youthResult.setIsGuest(loginResult.getIsGuest());
            youthResult.setIsVaild(youthMsg.getHasRealInfo());
            youthResult.setIsHoliday(youthMsg.getIsHoliday());
            youthResult.setOnlineToday(youthMsg.getOnlineToday());
            youthResult.setRemainOnline(youthMsg.getRemainToday());
            youthResult.setCurfewStartTime(youthMsg.getLoginBanBeg());
            youthResult.setCurfewEndTime(youthMsg.getLoginBanEnd());
            youthResult.setAuthstatus(youthMsg.getAuthStatus());
            authLoginResult.setYouthMsg(youthResult);
        }


        return authLoginResult;
    }

}
