/*
 * Bridges the game's payment plugin interface to the global SDK and decides, before each purchase,
 * whether to send the player to a web checkout instead of the default store flow. getChargeType,
 * pay and queryProducts pass straight to the static GlobalSDK methods. routerPay adds the login
 * country and the Google Play store country to a PayData and hands it to PCPay. prePay accepts at
 * most one call per second and sends a pre-check request only for US store players with
 * third-party payment enabled. It then answers with WEB_PAY plus parameters from
 * createWebPayParams, or with DEFAULT_PAY; the store country stays null until
 * GoogleBilling.getBillingConfig has succeeded.
 */
package com.beltador.pcsdktp;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.Plugin.PCPay;
import com.beltador.gamelib.Plugin.PCUser;
import com.beltador.gamelib.Plugin.PCUserBff;
import com.beltador.gamelib.Plugin.base.AbsPay;
import com.beltador.gamelib.Plugin.base.IPrePayCallback;
import com.beltador.gamelib.model.bean.ChargeEntity;
import com.beltador.gamelib.model.bean.PayData;
import com.beltador.gamelib.model.bean.ProductData;
import com.beltador.pcsdktp.utils.LoadingUtils;
import com.dalmeto.bfflogin.api.IUserService;
import com.dalmeto.bfflogin.api.LoginServiceManager;
import com.dalmeto.bfflogin.api.bean.LoginResult;
import com.dalmeto.bffpay.api.BffPayManager;
import com.dalmeto.bffpay.api.ICallback;
import com.dalmeto.bffpay.api.bean.BaseResult;
import com.dalmeto.sdk.base.utils.ResUtils;
import com.dalmeto.sdk.bff.Bff;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalPay extends AbsPay {

    /**
     * Elapsed-realtime timestamp of the last prePay call that got past the one-second throttle; it
     * starts at 0, so the first call passes once the device has been up for more than a second.
     */
    private long mPrePayElapsedRealtime;
    /**
     * Charge types that keep a single-option pre-check result on the default pay path; they are
     * compared as strings, and numeric values are turned into strings by getFromUnknownType first.
     */
    private static final String SANDBOX_CHARGE_TYPE = "47";
    private static final String REGULAR_CHARGE_TYPE = "48";

    @Override
    public boolean isSupportMethod(String methodName) {
        // Every method name is reported as supported, whatever its value.
        return true;
    }

    @Override
    public String getChargeType(PayData payData) {
        return GlobalSDK.getChargeType(payData);
    }

    @Override
    public void pay(ChargeEntity chargeEntity) {
        GlobalSDK.pay(chargeEntity);
    }

    @Override
    public void queryProducts(ProductData productData) {
        GlobalSDK.queryProductInfo(productData);
    }

    @Override
    public void routerPay(String pay) {
        // The JSON string is parsed into a PayData first, and the area fields are then overwritten
        // on that object.
        PayData payData = JSONObject.parseObject(pay, PayData.class);
        IUserService userService=LoginServiceManager.getUserService();
        LoginResult loginInfo=userService.getLoginInfo();
        // The login country is written only when the whole chain is non-null; unlike prePay, this
        // check does not reject an empty code.
        if (loginInfo!=null&&loginInfo.getLocation()!=null&&loginInfo.getLocation().getCountryIsoCode()!=null){
            payData.setArea(loginInfo.getLocation().getCountryIsoCode());
        }
        // The store area comes from the Google Play billing config, so it is left as parsed until
        // GoogleBilling.getBillingConfig has stored a non-empty code.
        if (!TextUtils.isEmpty(GoogleBilling.getCountryCode())) {
            payData.setStoreArea(GoogleBilling.getCountryCode());
        }

        PCPay.getInstance().pay(payData, payData.isUseUI());
    }

    @Override
    public void prePay(PayData prePayData, IPrePayCallback callback) {
        // With a null callback nothing happens at all, and the throttle timestamp is not updated
        // either.
        if (callback != null) {
            long now = SystemClock.elapsedRealtime();
            // ignore repeated calls within one second
            if (now - mPrePayElapsedRealtime <= 1000) {
                PGLog.d("prePay fast");
                // A call rejected by the throttle returns without invoking the callback, so that
                // caller gets no answer; for example, of calls at 5000 ms and 5800 ms only the
                // first is handled.
                return;
            }
            // Only accepted calls move the timestamp, so calls every 600 ms are accepted at 0,
            // 1200 and 2400 ms, while each rejected call leaves the window where it was.
            mPrePayElapsedRealtime = now;

            int enableThirdPayment = ResUtils.getIntConfig(DALREMEX.getInstance().getApplication(), "ENABLE_THIRD_PAYMENT");
            String googleCountryCode = GoogleBilling.getCountryCode();
            // Web checkout is considered only when ENABLE_THIRD_PAYMENT is 1, the order does not
            // set disableThirdPayment to 1 and the Google Play country is exactly "US"; any other
            // case answers DEFAULT_PAY at once with no network call.
            if (enableThirdPayment == 1 && prePayData.getDisableThirdPayment() != 1 && "US".equals(googleCountryCode)) {
                Map<String, Object> params = new HashMap<>();
                params.put("nid", PCUser.getInstance().getNid());
                params.put("token", PCUser.getInstance().getToken());
                params.put("zone_id", prePayData.getZoneId());
                params.put("server_id", prePayData.getServerId());
                params.put("role_id", prePayData.getRoleId());
                params.put("product_id", prePayData.getProductId());
                params.put("account_type", DALREMEX.getInstance().getAccountType());
                // specified_age is 0 when the age is 0 and 1 otherwise; for example, age 17 sends
                // specified_age 1 and age 17.
                params.put("specified_age", prePayData.getAge() == 0 ? 0 : 1);
                params.put("age", prePayData.getAge());

                // Optional string fields are sent only when non-empty, so the request leaves out
                // the key instead of carrying a null or empty value.
                if (!TextUtils.isEmpty(prePayData.getChannelProductId())) {
                    params.put("channel_product_id", prePayData.getChannelProductId());
                }
                if (!TextUtils.isEmpty(prePayData.getProductName())) {
                    params.put("product_name", prePayData.getProductName());
                }
                if (!TextUtils.isEmpty(prePayData.getCurrency())) {
                    params.put("currency", prePayData.getCurrency());
                }
                params.put("money", prePayData.getPrice());

                params.put("shelf_id", "gameshop");

                // store_area can be fixed because the gate above already required the Google Play
                // country to be US.
                params.put("store_area", "US");

                IUserService userService = LoginServiceManager.getUserService();
                if (userService != null) {
                    LoginResult loginInfo = userService.getLoginInfo();
                    if (loginInfo != null && loginInfo.getLocation() != null && !TextUtils.isEmpty(loginInfo.getLocation().getCountryIsoCode())) {
                        params.put("area", loginInfo.getLocation().getCountryIsoCode());
                    }
                }

                if (!TextUtils.isEmpty(prePayData.getAttachment())) {
                    params.put("attachment", prePayData.getAttachment());
                }
                if (!TextUtils.isEmpty(prePayData.getExtDetail())) {
                    params.put("ext_detail", prePayData.getExtDetail());
                }
                // accountType is added to the extra JSON object, and the object is sent as a JSON
                // string rather than as a nested map.
                JSONObject extraJsonObject = prePayData.getExtra();
                extraJsonObject.put("accountType", DALREMEX.getInstance().getAccountType());
                params.put("extra", extraJsonObject.toString());

                // The loading view is shown only on a live activity, while the callback below
                // dismisses it in every case.
                Activity activity = DALREMEX.getInstance().getActivity();
                if (activity != null && !activity.isDestroyed()) {
                    LoadingUtils.showLoading(activity);
                }
                BffPayManager.getBffPayService().preCheck(params, new ICallback<BaseResult<Object>>() {
                    @Override
                    public void callback(BaseResult<Object> response) {
                        // Dismissing first means every outcome, including the fallback to DEFAULT_PAY,
                        // clears the loading view.
                        LoadingUtils.dismissLoading();

                        // A nonzero code or null data skips the routing and falls through to
                        // DEFAULT_PAY.
                        if (response.getCode() == 0 && response.getData() != null) {
                            Map<String, Object> responseData = (Map<String, Object>) response.getData();
                            // charge_webview is the web checkout address used for WEB_PAY, and the
                            // size of chargeConfigs picks the branch below; a value of the wrong
                            // type comes back as null.
                            String chargeWebview = getFromUnknownType(responseData, "charge_webview", String.class);
                            List<Object> chargeConfigsList = getFromUnknownType(responseData, "chargeConfigs", List.class);
                            if (chargeConfigsList != null) {
                                int chargeConfigSize = chargeConfigsList.size();
                                PGLog.d("chargeConfigSize=" + chargeConfigSize);
                                // With exactly one option, web checkout needs that option to be a
                                // map whose charge_type matches neither constant, plus a webview
                                // address; for example, charge_type 47 sent as a number becomes
                                // "47" and stays on the default path.
                                if (chargeConfigSize == 1) {
                                    Object chargeConfig = chargeConfigsList.get(0);
                                    if (chargeConfig instanceof Map<?, ?>) {
                                        String chargeType = getFromUnknownType((Map<String, Object>) chargeConfig, "charge_type", String.class);
                                        // a single non-Google charge type goes to the web checkout
                                        if (!SANDBOX_CHARGE_TYPE.equals(chargeType) && !REGULAR_CHARGE_TYPE.equals(chargeType)) {
                                            if (!TextUtils.isEmpty(chargeWebview)) {

                                                // The whole pre-check response goes into the web-pay
                                                // parameters as preCheckResult.
                                                callback.callback(IPrePayCallback.WEB_PAY, chargeWebview, createWebPayParams(prePayData, response));
                                                return;
                                            }
                                        }
                                    }
                                } else if (chargeConfigSize > 1) {
                                    if (!TextUtils.isEmpty(chargeWebview)) {

                                        callback.callback(IPrePayCallback.WEB_PAY, chargeWebview, createWebPayParams(prePayData, response));
                                        return;
                                    }
                                }
                            }
                        }

                        // Also reached for an empty or missing config list, a single option that
                        // is not a map, a default charge type, or a missing webview address.
                        callback.callback(IPrePayCallback.DEFAULT_PAY, null, null);
                    }
                });
            } else {
                callback.callback(IPrePayCallback.DEFAULT_PAY, null, null);
            }
        }
    }

    /**
     * Builds the web checkout parameters from the order and the current user. Several keys differ
     * from the pre-check request (productId, productName, channelProductId, shelfId), so the two
     * maps cannot stand in for each other.
     */
    private static Map<String, Object> createWebPayParams(PayData prePayData, Object preCheckResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("role_id", prePayData.getRoleId());
        params.put("roleName", prePayData.getRoleName());
        params.put("zone_id", prePayData.getZoneId());
        params.put("server_id", prePayData.getServerId());
        params.put("money", prePayData.getPrice());
        params.put("productId", prePayData.getProductId());

        if (!TextUtils.isEmpty(prePayData.getProductName())) {
            params.put("productName", prePayData.getProductName());
        }
        if (!TextUtils.isEmpty(prePayData.getProductDesc())) {
            params.put("productDesc", prePayData.getProductDesc());
        }
        // Fixed to US because this method is only called from the prePay branch gated on a US
        // store country.
        params.put("store_area", "US");

        IUserService userService = LoginServiceManager.getUserService();
        if (userService != null) {
            LoginResult loginInfo = userService.getLoginInfo();
            if (loginInfo != null && loginInfo.getLocation() != null && !TextUtils.isEmpty(loginInfo.getLocation().getCountryIsoCode())) {
                params.put("area", loginInfo.getLocation().getCountryIsoCode());
            }
        }
        if (!TextUtils.isEmpty(prePayData.getChannelProductId())) {
            params.put("channelProductId", prePayData.getChannelProductId());
        }
        if (!TextUtils.isEmpty(prePayData.getCurrency())) {
            params.put("currency", prePayData.getCurrency());
        }
        params.put("specified_age", prePayData.getAge() == 0 ? 0 : 1);
        params.put("age", prePayData.getAge());
        params.put("nid", PCUser.getInstance().getNid());
        params.put("token", PCUser.getInstance().getToken());
        // account_type is sent as a string here, while the pre-check request sends the value from
        // getAccountType unchanged.
        params.put("account_type", String.valueOf(DALREMEX.getInstance().getAccountType()));
        if (!TextUtils.isEmpty(prePayData.getAttachment())) {
            params.put("attachment", prePayData.getAttachment());
        }
        params.put("shelfId", "gameshop");
        params.put("os_platform", "2");
        // sdk_channel and platId carry the same channel value.
        params.put("sdk_channel", DALREMEX.getInstance().getChannel());
        params.put("platId", DALREMEX.getInstance().getChannel());
        params.put("preCheckResult", preCheckResult);
        params.put("app_id", Bff.getAppId());
        params.put("region", DALREMEX.getInstance().getRegion());
        params.put("lang", PCUserBff.getLang());

        return params;
    }

    /**
     * A value of the requested type is cast, any other non-null value is turned into a string when
     * String is asked for, and anything else gives null, as do a null map and a missing key; for
     * example, asking for String on 48 returns "48", while asking for List on a string returns
     * null.
     */
    private static <T> T getFromUnknownType(Map map, String key, Class<T> tClass) {
        if (map != null) {
            Object v = map.get(key);
            if (v != null && tClass.isInstance(v)) {
                return tClass.cast(v);
            } else if (v != null && tClass == String.class) {
                return tClass.cast(v.toString());
            }
        }
        return null;
    }
}
