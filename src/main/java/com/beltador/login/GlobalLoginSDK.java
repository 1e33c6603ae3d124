/*
 * Static entry point for the login flow. startLogin first migrates legacy preference entries, then
 * shows the history dialog when LoginHistoryDao reports a local account and the first login dialog
 * otherwise. The logged-in flag is a boolean under PCPrefer.LOCAL_ACCOUNT_INFO, written by
 * setLogin and setLogout and read by isLogin, which defaults to false.
 */
package com.beltador.login;

import com.alibaba.fastjson.JSON;
import com.beltador.gamelib.PCPrefer;
import com.beltador.gamelib.DALREMEX;
import com.beltador.login.config.UiConfig;
import com.beltador.login.history.db.LoginHistoryDao;
import com.beltador.login.history.history.GlobalLoginHistoryDialog;
import com.beltador.oversea.GFApi;
import com.dalmeto.bfflogin.api.IUserService;
import com.dalmeto.bfflogin.api.LoginServiceManager;
import com.dalmeto.bfflogin.api.bean.LoginResult;
import com.dalmeto.bfflogin.uiconfig.UiConfigEntity;
import com.dalmeto.sdk.util.Apps;
import com.dalmeto.sdk.util.persis.XPref;

public class GlobalLoginSDK {
    public static void startLogin() {
        migrateLegacyLoginHistory();
        showLoginDialog();
    }

    /**
     * 迁移旧数据
     */
    private static void migrateLegacyLoginHistory() {
        //旧文件存储的登录标记迁移为当前登录状态
        if (XPref.INSTANCE.getBoolean("GLOBAL_LOGIN", false)) {
            // The old flag is removed once carried over, so this branch runs at most once.
            setLogin();
            XPref.INSTANCE.remove("GLOBAL_LOGIN");
        }
        //旧文件存储的上次登陆账号迁移到LoginHistoryDao
        String oldLastLogin = XPref.INSTANCE.getString("GLOBAL_LAST_LOGIN", null);
        if (oldLastLogin != null) {
            // The old key is removed before the JSON is parsed into a LoginResult and saved to the
            // history.
            XPref.INSTANCE.remove("GLOBAL_LAST_LOGIN");
            LoginResult oldLastLoginResult = JSON.parseObject(oldLastLogin, LoginResult.class);
            LoginHistoryDao.updateAccount(oldLastLoginResult);
        }
    }

    private static void showLoginDialog() {
        if (LoginHistoryDao.hasLocalAccount()) {
            new GlobalLoginHistoryDialog(Apps.getTopActivity()).show();
        } else {
            GlobalPaperDialog firstDialog = new GlobalPaperDialog(Apps.getTopActivity());
            firstDialog.show();
        }
    }

    public static void logout() {
        // Signs out through GFApi and clears the user service's stored login info; it does not
        // change the LOCAL_ACCOUNT_INFO flag, which setLogout handles.
        GFApi.logout(DALREMEX.getInstance().getActivity(), null);
        IUserService userService = LoginServiceManager.getUserService();
        userService.clearLoginInfo();
    }

    public static void setUiConfig(UiConfigEntity config) {
        // Fills the shared UiConfig.INSTANCE, the same object getUiConfig returns and the dialogs
        // hold.
        UiConfig.INSTANCE.setConfig(config);
    }

    public static UiConfig getUiConfig() {
        return UiConfig.INSTANCE;
    }

    public static void setLogout() {
        XPref.INSTANCE.set(PCPrefer.LOCAL_ACCOUNT_INFO, false);
    }

    public static void setLogin() {
        XPref.INSTANCE.set(PCPrefer.LOCAL_ACCOUNT_INFO, true);
    }

    public static boolean isLogin() {
        return XPref.INSTANCE.getBoolean(PCPrefer.LOCAL_ACCOUNT_INFO, false);
    }
}
