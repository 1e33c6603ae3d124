package com.beltador.gamelib;

import com.alibaba.fastjson.JSON;
import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.constant.RouterUrlType;
import com.beltador.gamelib.Plugin.PCPay;
import com.beltador.gamelib.Plugin.PCPush;
import com.beltador.gamelib.Plugin.PCShare;
import com.beltador.gamelib.Plugin.PCUser;
import com.beltador.gamelib.model.bean.ShareData;
import com.beltador.gamelib.model.bean.GameData;
import com.beltador.gamelib.model.bean.ProductData;
import com.beltador.gamelib.model.bean.result.BaseResult;
import com.beltador.gamelib.ui.webview.WebManager;
import com.beltador.gamelib.utils.GameUtil;
import com.beltador.gamelib.utils.PcActivityManager;
import com.beltador.gamelib.utils.RouterHelper;
import com.dalmeto.operations.imp.OperationsServiceManager;
import com.dalmeto.tlog.kit.TlogParams;
import com.dalmeto.tlog.kit.TlogReportStrategy;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The legacy SDK's route dispatcher: the interceptors first (RouterHelper), then the route's handler.
 * The account (login, logout, bind, unbind) and init handlers are the channel SDK's (com.beltador.pcsdktp.GlobalSDK), reached by
 * name; a route without a handler in the build is answered -9 "not support".
 */
public class PCRouter {
    private static final String GLOBAL_SDK = "com.beltador.pcsdktp.GlobalSDK";

    public static void router(String api, String json) {
        PGLog.d("router " + api + " " + json);
        if (RouterHelper.interceptRoute(api, json)) {
            return;
        }
        switch (api) {
            case RouterUrlType.INIT:
                init(json);
                break;
            case RouterUrlType.SUBMIT_GAME_DATA: {
                GameData gameData = JSON.parseObject(json, GameData.class);
                GameUtil.getInstance().setGameData(gameData);
                callGlobalSdk(api, "submitExtraData", GameData.class, gameData);
                break;
            }
            case RouterUrlType.AA_LOGIN: {
                // with a login type (3 guest, else a third-party sign-in) that login, without one the login screens
                com.alibaba.fastjson.JSONObject params = JSON.parseObject(json);
                if (params != null && params.containsKey("loginType")) {
                    callGlobalSdk(api, "login", int.class, params.getIntValue("loginType"));
                } else {
                    callGlobalSdk(api, "login", null, null);
                }
                break;
            }
            case RouterUrlType.PAPER_BIND_TP:
                callGlobalSdk(api, "bind", int.class, JSON.parseObject(json).getIntValue("accountType"));
                break;
            case RouterUrlType.ACCOUNT_UNBINDTP:
                callGlobalSdk(api, "unbind", int.class, JSON.parseObject(json).getIntValue("accountType"));
                break;
            case RouterUrlType.LOGOUT:
                PCUser.getInstance().clearAuth();
                callGlobalSdk(api, "logout", null, null);
                break;
            case RouterUrlType.TLOG_INTERNAL: {
                // the SDK's own log records (tlog kit): to the event tracker, as its JsonReporter sends them
                com.alibaba.fastjson.JSONObject record = JSON.parseObject(json);
                com.alibaba.fastjson.JSONObject parameters = record.getJSONObject("parameters");
                TlogReportStrategy.JsonReporter.INSTANCE.report(new TlogParams(record.getString("name"),
                        record.getString("partEvent"), parameters, record.getString("format")));
                break;
            }
            case RouterUrlType.PUSH_TAG: {
                // the game's params are named after PCPush.pushTag's
                com.alibaba.fastjson.JSONObject params = JSON.parseObject(json);
                PCPush.getInstance().pushTag(params.getIntValue("bindType"), params.getString("tags"));
                break;
            }
            case RouterUrlType.SHARE:
                // the channel SDK's share plugin (PluginFactory, id 4) answers on this route itself
                PCShare.getInstance().share(JSON.parseObject(json, ShareData.class));
                break;
            case RouterUrlType.PAY:
                PCPay.getInstance().routerPay(json);
                break;
            case RouterUrlType.QUERY_PRODUCT:
                PCPay.getInstance().queryProducts(JSON.parseObject(json, ProductData.class));
                break;
            case RouterUrlType.ORDER_COMPLETER:
                PCPay.getInstance().orderComplete(json);
                break;
            case RouterUrlType.CHECK_CHARGE: {
                // the game's params are named after PCPay.checkCharge's
                com.alibaba.fastjson.JSONObject params = JSON.parseObject(json);
                PCPay.getInstance().checkCharge(params.getString("zoneId"), params.getString("roleId"), params.getIntValue("specifiedAge"),
                        params.getIntValue("age"), params.getString("preMoney"), params.getString("currency"));
                break;
            }
            case RouterUrlType.REPORT_CHARGE: {
                com.alibaba.fastjson.JSONObject params = JSON.parseObject(json);
                PCPay.getInstance().reportCharge(params.getString("roleId"), params.getString("zoneId"), params.getIntValue("age"),
                        params.getIntValue("limit"), params.getIntValue("preMoney"), params.getString("currency"));
                break;
            }
            case RouterUrlType.QUERY_TRADE_STATUS:
                PCPay.getInstance().tradeQuery(JSON.parseObject(json).getString("tradeNo"));
                break;
            case RouterUrlType.OPERATIONS_RESOURCE_ENTRY: {
                // the game's params are named after IOperationsService.resourceEntry's; its answer goes to the game as it comes
                com.alibaba.fastjson.JSONObject params = JSON.parseObject(json);
                OperationsServiceManager.getOperationsService().resourceEntry(params.getString("entryId"), params.getBooleanValue("initialTxt"),
                        params.getString("resourceId"), params.getString("desc"), params.getString("resourceVersion"),
                        result -> DALREMEX.getInstance().sendCB2Unity(api, result));
                break;
            }
            case RouterUrlType.OPEN_WEB:
                WebManager.view(PcActivityManager.getTopActivity(), json, false);
                break;
            default:
                notSupport(api);
        }
    }

    /**
     * The first init takes the SDK's settings from its params; the init result is kept by the channel
     * SDK (GlobalSDK.initResult), whose init() sends it to the game, again at each later init.
     */
    private static void init(String json) {
        DALREMEX sdk = DALREMEX.getInstance();
        if (!sdk.isInitialized()) {
            sdk.init(json);
        }
        BaseResult result = new BaseResult(0, "success");
        try {
            Class<?> type = Class.forName(GLOBAL_SDK);
            Field initResult = type.getDeclaredField("initResult");
            initResult.setAccessible(true);
            if (initResult.get(null) == null) {
                initResult.set(null, result);
            }
            Method init = type.getDeclaredMethod("init");
            init.setAccessible(true);
            init.invoke(null);
        } catch (ClassNotFoundException e) {
            // no channel SDK in the build: the core answers the init itself
            sdk.initCallback(result.getRet(), result.getMsg());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void callGlobalSdk(String api, String method, Class<?> parameterType, Object argument) {
        try {
            Class<?> type = Class.forName(GLOBAL_SDK);
            if (parameterType == null) {
                type.getMethod(method).invoke(null);
            } else {
                type.getMethod(method, parameterType).invoke(null, argument);
            }
        } catch (ClassNotFoundException e) {
            notSupport(api);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A page (WebManager) has closed. */
    public static void onWebViewClosed() {
        DALREMEX.getInstance().sendCB2Unity(RouterUrlType.CLOSE_WEB, new BaseResult(0, "success"));
    }

    private static void notSupport(String api) {
        DALREMEX.getInstance().sendCB2Unity(api, new BaseResult(-9, "not support"));
    }

}
