/*
 * Defines the route strings under the papersdk scheme that identify each request and callback
 * passed between the game side and the SDK. AbsPay, for example, passes PAY, QUERY_PRODUCT and
 * ORDER_COMPLETER as the first argument of sendCB2Unity to tag its results. Most routes use the
 * api authority; webview events use view, and one logging route uses internal. Several values are
 * prefixes of others, so routes must be compared as whole strings.
 */
package com.beltador.gamelib.constant;

import androidx.annotation.StringDef;

/**
 * The StringDef lists no values, so the constants below are not enumerated in it.
 */
@StringDef
public @interface RouterUrlType {

    String WEB = "papersdk://web";

    String INIT = "papersdk://api/game/init";

    /**
     * Deprecated routes keep their values so existing callers still compile and match; the
     * annotation only adds compiler warnings.
     */
    @Deprecated
    String LOGIN = "papersdk://api/account/login";

    String LOGOUT = "papersdk://api/account/logout";

    /**
     * AbsPay reuses PAY for the results of pay, createOrderFailed and payUI alike, so the code in
     * the BaseResult is what tells them apart.
     */
    String PAY = "papersdk://api/pay/buy";

    String ORDER_COMPLETER = "papersdk://api/pay/ordercomplete";

    String EXIT = "papersdk://api/game/exit";

    /**
     * Starts with OPEN_WEB's value and adds "/closed", so a prefix test against OPEN_WEB would
     * also match this route.
     */
    String CLOSE_WEB = "papersdk://view/webview/closed";

    String COPY_STRING = "papersdk://api/game/copystring";

    String SHARE = "papersdk://api/share";

    /**
     * The value ends in "account/exists" and has nothing in common with EXIT's "game/exit"; search
     * by value, not by constant name.
     */
    String ACCOUNT_EXIT = "papersdk://api/account/exists";

    String APP_INSTALL = "papersdk://api/share/install";

    /**
     * OPEN_APP and APP_INSTALL both sit under the SHARE path ("share/wakeup" and "share/install"),
     * so SHARE is a prefix of each.
     */
    String OPEN_APP = "papersdk://api/share/wakeup";

    String UPDATE_GAME_REGION = "papersdk://api/game/update";

    String FOLLOW = "papersdk://api/share/follow";

    String APP_REVIEW = "papersdk://api/app/review";

    String REGISTER_ACCOUNT = "papersdk://api/account/register";

    @Deprecated
    String REGISTER_EMAIL = "papersdk://api/account/regemail";

    @Deprecated
    String REGISTER_PHONE = "papersdk://api/account/regphone";

    /**
     * AbsPay answers this route with code -9 and "not support" unless a subclass overrides
     * queryProducts.
     */
    String QUERY_PRODUCT = "papersdk://api/pay/productinfo";

    @Deprecated
    String PASSWORD_LOGIN = "papersdk://api/account/passwordlogin";

    @Deprecated
    String REFRESH_TOKEN = "papersdk://api/account/refreshtoken";

    @Deprecated
    String VERIFY_TOKEN = "papersdk://api/account/verifytoken";

    String VERIFY_CODE = "papersdk://api/account/verifycode";

    @Deprecated
    String VERIFY_CODE_LOGON = "papersdk://api/account/regloginphone";

    /**
     * TLOG_JOIN further down is a prefix of this value, which only adds "/v2".
     */
    String TLOG_JOIN_V2 = "papersdk://api/tlog/join/v2";

    String RESET_PASSWORD = "papersdk://api/account/resetpass";

    @Deprecated
    String RESET_PHONE_PWD = "papersdk://api/account/resetpass/phone";

    @Deprecated
    String RESET_EMAIL_PWD = "papersdk://api/account/resetpass/email";

    @Deprecated
    String SEND_PHONE_CODE = "papersdk://api/account/phonecode";

    @Deprecated
    String SEND_EMAIL_CODE = "papersdk://api/account/emailcode";

    String SEND_CODE = "papersdk://api/account/code";

    String RENEWAL = "papersdk://api/account/renewal";

    String REPORT_CHARGE = "papersdk://api/youth/reportcharge";

    @Deprecated
    String NETWORK_DIAGNOSIS = "papersdk://api/monitor/network/checkUI";

    String JS_NOTIFICATION = "papersdk://view/webview/jsNotification";

    String REAL_NAME_VERIFY = "papersdk://api/account/bind/realname";

    /**
     * The value is "youth/reportonline", under the same youth path as REPORT_CHARGE and
     * CHECK_CHARGE.
     */
    String CB_REPORT_DURATION = "papersdk://api/youth/reportonline";

    /**
     * 查询绑定信息
     */
    String QUERY_BIND = "papersdk://api/account/bind/info";
    /**
     * 绑定手机
     */
    String GUEST_BIND_PHONE = "papersdk://api/account/bind/guesttophone";
    /**
     * 绑定邮箱
     */
    String GUEST_BIND_EMAIL = "papersdk://api/account/bind/guesttoemail";
    /**
     * 绑定 TP
     */
    String PAPER_BIND_TP = "papersdk://api/account/bind/papertotp";
    /**
     * 解绑 TP
     */
    String ACCOUNT_UNBINDTP = "papersdk://api/account/bind/unbindtp";

    /**
     * GUEST_BIND_PAPER_UI is this value plus "/ui", so the two differ only by that suffix.
     */
    String GUEST_BIND_PAPER = "papersdk://api/account/bind/guest";

    String GUEST_BIND_PAPER_UI = "papersdk://api/account/bind/guest/ui";

    String IS_GUEST = "papersdk://api/account/isguest";

    /**
     * 年龄认证登录
     */
    String AA_LOGIN = "papersdk://api/account/youth/login";
    /**
     * 年龄认证的 refreshToken
     */
    String AA_REFRESH_TOKEN = "papersdk://api/account/youth/refreshtoken";
    /**
     * 年龄认证的 verifyToken
     */
    String AA_VERIFY_TOKEN = "papersdk://api/account/youth/verifytoken";
    /**
     * 年龄认证的充值检查
     */
    String CHECK_CHARGE = "papersdk://api/youth/checkcharge";
    /**
     * 年龄认证的密码登录
     */
    String AA_LOGIN_PASSWORD = "papersdk://api/account/youth/passwordlogin";
    /**
     * 年龄认证的验证码登录
     */
    String AA_LOGIN_VERIFYCODE = "papersdk://api/account/youth/regloginphone";

    /**
     * The AA_ routes share the "account/youth" path, while CHECK_CHARGE and REPORT_CHARGE use
     * "api/youth" without the account segment.
     */
    String AA_FAST_LOGIN = "papersdk://api/account/youth/fastlogin";

    /**
     * This value is REAL_NAME_VERIFY's value followed by "/ui".
     */
    String REAL_NAME_UI = "papersdk://api/account/bind/realname/ui";

    String AA_PHONE_AUTO_CHECK = "papersdk://api/account/youth/phone/automatic/check";

    String AA_PHONE_AUTO_LOGIN = "papersdk://api/account/youth/phone/automatic/login";

    String AA_CHECK_LOGIN = "papersdk://api/account/youth/checklogin";

    String FACE_VERIFY = "papersdk://api/account/youth/faceverify";

    String ANTI_ADDICTION = "papersdk://api/account/antiaddiction";

    /**
     * ANTI_ADDICTION's value is a prefix of this one, which adds "/test".
     */
    String ANTI_ADDICTION_TEST = "papersdk://api/account/antiaddiction/test";

    String LOG_SWITCH = "papersdk://api/test/logswitch";
    /**
     * TP 账号绑定邮箱
     */
    String TP_BIND_EMAIL = "papersdk://api/account/bind/tptoemail";

    /**
     * Download routes split into single-file actions ("download/download", "download/query") and
     * list actions under "download/list". DOWNLOAD_PAUSE's value uses "suspend".
     */
    String DOWNLOAD_FILE = "papersdk://api/download/download";

    String DOWNLOAD_DELETE = "papersdk://api/download/list/delete";

    String DOWNLOAD_LIST = "papersdk://api/download/list/download";

    String DOWNLOAD_PAUSE = "papersdk://api/download/list/suspend";

    String DOWNLOAD_FILE_QUERY = "papersdk://api/download/query";

    String DOWNLOAD_LIST_QUERY = "papersdk://api/download/list/query";

    String IS_EMULATOR = "papersdk://api/device/isEmulator";

    /***
     *本地 token(guest)是否存在
     */
    String HAS_LOCAL_GUEST = "papersdk://api/account/haslocalguest";

    /***
     *guest 使用输入账号登陆接口
     */
    String TAKEOVER_LOGIN = "papersdk://api/takeovercode/guestlogin";

    /***
     *迁移
     */
    String TAKE_OVER_CODE_CREATE = "papersdk://api/takeovercode/create";

    /**
     * Takeover routes all share the "takeovercode" path, including TAKEOVER_LOGIN's "guestlogin".
     */
    String TAKE_OVER_CODE_USE = "papersdk://api/takeovercode/takeover";

    String TAKE_OVER_CODE_TP = "papersdk://api/takeovercode/takeover3rd";

    String TAKE_OVER_CODE_SHOW = "papersdk://api/takeovercode/index";

    /***
     *查询支付状态
     */
    String QUERY_TRADE_STATUS = "papersdk://api/pay/tradeStatus";

    String USER_AGREEMENT = "papersdk://api/account/useragreement";

    String SUBMIT_GAME_DATA = "papersdk://api/account/submitdata";

    String DATA_MIGRATE = "papersdk://api/account/migratedata";

    String OSS_UPLOAD = "papersdk://api/oss/upload";

    String GET_REAL_NAME = "papersdk://api/account/realnameinfo";

    /**
     * Permission routes share "api/permission" and differ only in their last segment.
     */
    String PERMISSION_CHECK = "papersdk://api/permission/check";

    String PERMISSION_REQUEST = "papersdk://api/permission/request";

    String PERMISSION_COMPLIANCE_REQUEST = "papersdk://api/permission/compliancerequest";

    String PERMISSION_SHOULD_SHOW = "papersdk://api/permission/shouldshowrationale";

    String PERMISSION_SETTING = "papersdk://api/permission/opensettings";

    String LOGIN_INVALID = "papersdk://api/account/login/invalid";

    String NOTIFICATION_ENABLE = "papersdk://api/notification/isenabled";

    String NOTIFICATION_SETTING = "papersdk://api/notification/setting";

    /**
     * Local notification routes live under "notification", separate from the "push" and
     * "cloudpush" paths used by the push routes below.
     */
    String LOCAL_PUSH_REGISTER = "papersdk://api/notification/register";

    String LOCAL_PUSH_CANCEL = "papersdk://api/notification/removeWithIds";

    String LOCAL_PUSH_CANCEL_ALL = "papersdk://api/notification/removeAll";

    String PUSH_SWITCH = "papersdk://api/push/switch";

    String PUSH_TAG = "papersdk://api/cloudpush/tags";

    String PUSH_SET_NIGHT = "papersdk://api/push/nightarea";

    String AIHELP_INIT = "papersdk://api/aiHelp/initAndStartMsgCountListener";

    String AIHELP_LANGUAGE = "papersdk://api/aiHelp/setLanguage";

    String AIHELP_UPDATE_USER = "papersdk://api/aiHelp/updateUserInfo";

    String AIHELP_OPEN = "papersdk://api/aiHelp/openUI";

    String UI_ORIENTATION = "papersdk://api/system/orientation";

    String OPERATIONS_RESOURCE_ENTRY = "papersdk://api/operations/resource_entry";

    /**
     * Security routes share "account/security"; the bind routes add a further "bind" segment.
     */
    String SECURITY_GET = "papersdk://api/account/security/get";

    String SECURITY_SEND_CODE = "papersdk://api/account/security/code/send";

    String SECURITY_VERIFY_CODE = "papersdk://api/account/security/code/verify";

    String SECURITY_RESET_PASSWORD = "papersdk://api/account/security/resetpass";

    String SECURITY_BIND_SECURITY = "papersdk://api/account/security/bind/secuity";

    String SECURITY_BIND = "papersdk://api/account/security/bind/account";

    String CURRENCY_DETAIL = "papersdk://api/pay/currency/detail";

    String SDK_INFO = "papersdk://api/sdkInfo";

    /**
     * This is the only route under the "internal" authority instead of "api".
     */
    String TLOG_INTERNAL = "papersdk://internal/tlog";

    String TLOG_JOIN = "papersdk://api/tlog/join";

    String TLOG_DEVICE = "papersdk://api/tlog/getdeviceinfo";

    String TLOG_SEND = "papersdk://api/tlog/send";

    String UI_CONFIG = "papersdk://api/account/login/ui/config";

    String LANGUAGES = "papersdk://api/game/language";

    String SYSTEM_LANGUAGE = "papersdk://api/system/language";

    /**
     * USER_REPORT_V2 is this value plus "/v2".
     */
    String USER_REPORT = "papersdk://api/reportUI";

    String USER_REPORT_V2 = "papersdk://api/reportUI/v2";

    String LOGCAT_VIEWER = "papersdk://api/debug/openlog";

    /**
     * This value is a prefix of both CLOSE_WEB and JS_NOTIFICATION.
     */
    String OPEN_WEB = "papersdk://view/webview";

    String TRACK_EVENT = "papersdk://api/track";

    String APPSFLYER_DEEPLINK = "papersdk://api/track/appsflyer/deeplink";

}
