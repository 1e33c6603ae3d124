/*
 * Builds the login pages' tracking events and sends them as JSON to the internal tlog address
 * under the SDKRouterLoginOversea entity. reportPage and reportClick put fixed pageName,
 * actionType and buttonName pairs in front of the caller's extra pairs via mergeArgs. reportUi
 * then validates the list, converts it to a JSONObject with json, and adds the loginOrder field
 * for the home login page. That field comes from the login type codes stored earlier by
 * setLoginTypes. The other helpers read a dialog's @PageInfo name and build JSON from key/value
 * arguments.
 */
package com.beltador.login.tlog;

import android.app.Dialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltador.compat.SdkVersion;
import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.PCRouter;
import com.beltador.gamelib.exception.SdkException;

public class LoginStatistics {

    public static final String BTN_SEND_CODE = "send_code";
    public static final String BTN_PAPER = "paper";
    public static final String BTN_RETURN = "return_lastpage";
    public static final String BTN_PAPER_REGISTER_LOGIN = "paper_register_login";
    public static final String BTN_GOFOR_REGISTER = "gofor_register";
    public static final String BTN_CHECKED = "check_agree";
    public static final String BTN_POLICY = "policy";
    public static final String BTN_FORGOT_PWD = "forgot_password";
    public static final String BTN_PAPER_LOGIN = "paper_login";
    public static final String BTN_CONFIRM_CHANGE = "confirm_change";
    public static final String BTN_CLOSE = "close";
    public static final String BTN_GOOGLE_LOGIN = "google_login";
    public static final String BTN_FACEBOOK_LOGIN = "facebook_login";

    public static final String BTN_APPLE_LOGIN = "apple_login";

    public static final String PAGE_HOME_LOGIN = "first_loginpage";
    public static final String PAGE_PAPER_LOGIN = "paper_loginpage";
    public static final String PAGE_PAPER_REG = "paper_registerpage";
    public static final String PAGE_PAPER_CHPWD = "paper_changepwdpage";

    public static final String PAGE_PRIVACY_DIALOG = "paper_privacy_dialog";

    public static final String PAGE_SUBSCRIPTION_DIALOG = "subscriptionPage";

    /**
     * Payload keys; of these, pageName, buttonName, actionType and loginOrder are the ones this
     * class writes itself.
     */
    public static final String pageName = "pageName";
    public static final String buttonName = "buttonName";
    public static final String actionType = "actionType";
    public static final String loginOrder = "loginOrder";
    public static final String emailInfo = "emailInfo";
    public static final String policyInfo = "policyInfo";
    public static final String extra = "extra";

    public static final String ACTION_PAGE = "Page";
    public static final String ACTION_CLICK = "Click";
    public static final String ACTION_ROUTER = "Router";

    private static final String ENTITY_NAME = "SDKRouterLoginOversea";
    /**
     * SDKRouterLoginOversea tlog私有地址
     */
    private static final String TLOG_INTERNAL = "papersdk://internal/tlog";

    /**
     * 原生界面事件存档， SDKRouterLoginOversea
     * SDKRouterLoginOversea tlog私有地址，参见{@link LoginStatistics#TLOG_INTERNAL}
     */
    public static void reportUi(Object... args) {
        if(SdkVersion.lt("2.0.7")) {
            PGLog.d("SdkVersion.lt(V2_0_7), disable reportUi");
            return;
        }

        checkKeyValuePairs(args);
        // The cast holds because checkKeyValuePairs has already rejected a single argument, so
        // json never takes its array path here; null args give an empty object.
        JSONObject p = (JSONObject) json(args);

        // 首页登录页面才上报这个字段
        if(PAGE_HOME_LOGIN.equals(p.get(pageName))) {
            // If setLoginTypes was never called, the field is the empty string.
            p.put(loginOrder, getLoginOrder(loginTypes));
        }

        TlogParams params = new TlogParams();
        params.name = ENTITY_NAME;
        params.partEvent = ENTITY_NAME;
        params.parameters = p;
        params.format = "json";
        PCRouter.router(TLOG_INTERNAL, JSON.toJSONString(params));
    }

    /**
     * Volatile, so a reference set on one thread is seen by reportUi on another; the caller's
     * array is kept rather than copied, so later edits to it show up in reports.
     */
    private static volatile int[] loginTypes;

    public static void reportClick(String pageName, String buttonName, Object... args) {
        // Events missing either name are dropped silently.
        if(TextUtils.isEmpty(pageName) || TextUtils.isEmpty(buttonName)) {
            return;
        }
        // For example, reportClick("subscriptionPage", "agreeButton") sends
        // pageName=subscriptionPage, buttonName=agreeButton and actionType=Click.
        Object[] values =
                mergeArgs(new Object[]{LoginStatistics.pageName, pageName, LoginStatistics.buttonName, buttonName, actionType, ACTION_CLICK}, args);
        LoginStatistics.reportUi(values);
    }

    public static void setLoginTypes(int[] loginTypes) {
        LoginStatistics.loginTypes = loginTypes;
    }

    /**
     * When one side is empty, the other array is returned as is, without a copy; odd or malformed
     * extras are caught later by reportUi.
     */
    private static Object[] mergeArgs(Object[] obj, Object[] args) {
        if(obj == null || obj.length == 0) {
            return args;
        }

        if(args == null || args.length == 0) {
            return obj;
        }

        Object[] object = new Object[obj.length + args.length];
        System.arraycopy(obj, 0, object, 0, obj.length);
        System.arraycopy(args, 0, object, obj.length, args.length);
        return object;
    }

    public static void reportPage(String pageName, Object... args) {
        if(TextUtils.isEmpty(pageName)) {
            return;
        }
        Object[] values =
                mergeArgs(new Object[]{LoginStatistics.pageName, pageName, LoginStatistics.actionType, LoginStatistics.ACTION_PAGE}, args);
        reportUi(values);
    }


    /**
     * Joins the names of the codes with commas, skipping codes whose LoginType name is empty, then
     * trims the last comma. Codes named A and B give "A,B", and a null array gives an empty
     * string.
     */
    private static String getLoginOrder(int[] loginTypes) {
        if(loginTypes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for(int code : loginTypes) {
            LoginType type = LoginType.of(code);
            if(!TextUtils.isEmpty(type.name)) {
                sb.append(type.name).append(",");
            }
        }
        if(sb.length() > 0 && sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    private static PageInfo getPageInfo(Class<?> declared) {
        return declared.getAnnotation(PageInfo.class);
    }

    public static String getPageName(Dialog page) {
        Class<? extends Dialog> declared = page.getClass();
        PageInfo info = getPageInfo(declared);
        return info == null ? "" : info.name();
    }

    public static String getPolicyInfo(CharSequence name, String url) {
        return jsonString("policyUrl", url, "policyName", name.toString());
    }

    public static String jsonString(Object... keyValuePairs) {
        return json(keyValuePairs).toJSONString();
    }

    public static JSON json(Object... keyValuePairs) {
        if(keyValuePairs == null) {
            return new JSONObject();
        }

        Object object = null;
        // Exactly one non-null argument is taken as a whole value: it is serialized and re-parsed
        // as a JSONArray instead of being read as key/value pairs. A single null falls through and
        // fails the even-length check.
        boolean useArray = keyValuePairs.length == 1 && (object = keyValuePairs[0]) != null;
        if(useArray) {
            return JSON.parseArray(JSON.toJSONString(object));
        }

        checkKeyValuePairs(keyValuePairs);

        JSONObject jsonObject = new JSONObject();
        for(int i = 0; i < keyValuePairs.length / 2; i++) {
            // Keys sit at even indexes and values at odd ones; a repeated key keeps its last
            // value, e.g. json("a",1,"a",2) gives {"a":2}.
            String key = String.valueOf(keyValuePairs[i * 2]);
            Object value = keyValuePairs[i * 2 + 1];

            jsonObject.put(key, value);
        }

        return jsonObject;
    }

    public static void checkKeyValuePairs(Object... keyValuePairs) {
        if (keyValuePairs == null) {
            return;
        }

        // Tests the low bit to catch an odd length; for example, three arguments throw with
        // "current: 3".
        boolean mod = (keyValuePairs.length & 1) == 1;
        if (mod) {
            throw new SdkException(String.format("args.length must be even, current: %d", keyValuePairs.length));
        }

        for (int i = 0; i < keyValuePairs.length / 2; i++) {
            Object o = keyValuePairs[i * 2];
            // A null key also fails here, because instanceof is false for null.
            if (!(o instanceof String)) {
                throw new SdkException(String.format("args[%d] must instance of String: %s", i * 2, o));
            }
        }
    }

}
