package com.beltador.pcsdktp;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.beltador.compat.PayHelper;
import com.beltador.compat.RetCode;
import com.beltador.compat.SdkVersion;
import com.beltador.compat.util.TipUtil;
import com.beltador.eki_library.log.PGLog;
import com.beltador.eki_library.model.networkTool.RetrofitClient;
import com.beltador.eki_library.model.networkTool.SimpleRequestPoster;
import com.beltador.gamelib.PCPrefer;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.Plugin.PCAnalyse;
import com.beltador.gamelib.Plugin.PCUser;
import com.beltador.gamelib.model.api.UserApi;
import com.beltador.gamelib.model.bean.ChargeEntity;
import com.beltador.gamelib.model.bean.GameData;
import com.beltador.gamelib.model.bean.OrderInfo;
import com.beltador.gamelib.model.bean.PayData;
import com.beltador.gamelib.model.bean.ProductData;
import com.beltador.gamelib.model.bean.ProductDetail;
import com.beltador.gamelib.model.bean.result.BaseResult;
import com.beltador.gamelib.model.bean.result.ProductQueryResult;
import com.beltador.gamelib.model.helper.UserHelper;
import com.beltador.gamelib.utils.GameUtil;
import com.beltador.oversea.GFApi;
import com.beltador.oversea.ICheckUnconsumeListener;
import com.beltador.oversea.IConsumeProductListener;
import com.beltador.oversea.ILoginListener;
import com.beltador.oversea.IPayListener;
import com.beltador.oversea.IQueryProductInfoListener;
import com.beltador.oversea.UPayParams;
import com.beltador.oversea.impl.pay.GooglePay;
import com.dalmeto.bffpay.api.BffPayManager;
import com.dalmeto.bffpay.api.IBffPay;
import com.dalmeto.bffpay.api.ICallback;
import com.dalmeto.bffpay.api.bean.DeliveryParams;
import com.dalmeto.login.common.ThirdLoginHelper;
import com.dalmeto.pay.base.tlog.PayEventReporterV2;
import com.dalmeto.sdk.util.gson.Gsons;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GlobalSDK {
    /**
     * Account type passed to GFApi.login and to the reporting calls; it stays 1 until login, bind
     * or unbind overwrites it.
     */
    private static int mLoginType = 1;
    /**
     * The entity of the most recent pay call. It is the only source of full pay data for
     * getPayData and getTlogData, and only when the order id matches.
     */
    private static ChargeEntity mEntity;
    /**
     * Lazily filled cache of the SDK version check, so SdkVersion.ge is evaluated once rather than
     * on every event report.
     */
    private static Boolean sIsSupportClientPayEvent;
    /**
     * Set once by initGooglePay; while it is non-null, later initGooglePay calls register nothing
     * new.
     */
    private static volatile PurchasesUpdatedListener sPurchasesUpdatedListener;
    @OpType
    private static int mOpType;


    /**
     * Init outcome forwarded by sendInitResult. submitExtraData also reads its ret code to decide
     * whether billing is started.
     */
    static BaseResult initResult = null;

    static void init() {
        // Initialization here only re-sends a stored init result; nothing else is set up.
        sendInitResult();
    }

    static void sendInitResult() {
        // When no result has been stored yet, nothing is sent, so callers get no init callback at
        // all.
        if (initResult != null) {
            DALREMEX.getInstance().initCallback(initResult.getRet(), initResult.getMsg());
        }
    }

    private static boolean isClientPayEventSupported() {
        // A Boolean object is used so that null can mean "not checked yet", as opposed to a cached
        // false.
        if (sIsSupportClientPayEvent == null) {
            sIsSupportClientPayEvent = SdkVersion.ge("2.1.7.19");
        }
        return sIsSupportClientPayEvent;
    }

    public static void checkUnconsume() {
        // Asks the billing layer for purchases that were never consumed and pushes all of them
        // into the normal delivery path.
        GFApi.checkUnconsume(new ICheckUnconsumeListener() {
            @Override
            public void onCheckUnconsumeResult(@Nullable List<Purchase> purchase) {
                // A null or empty list ends the check quietly, with no report and no delivery.
                if (purchase == null || purchase.isEmpty()) {
                    return;
                }
                PGLog.d("未消耗商品size:" + purchase.size());
                String chargeType = PayHelper.getChargeType();
                for (Purchase p : purchase) {
                    if (p != null) {
                        String orderId = "";
                        // The order id is the profile id stored in the purchase's account
                        // identifiers. Without identifiers, the id stays empty and the tlog is
                        // skipped, but the missed-order report still goes out with an empty id.
                        if (p.getAccountIdentifiers() != null) {
                            orderId = p.getAccountIdentifiers().getObfuscatedProfileId();
                            PCAnalyse.getInstance().sendChargeTLog(getTlogData(orderId), -2, 0);
                        }
                        if (isClientPayEventSupported()) {
                            PayEventReporterV2.getMissOrder(1, p.getOriginalJson(), null, chargeType, orderId, null);
                        }
                    }
                }
                // The whole list is passed on, including null entries; deliver drops those itself.
                recoverOrder(purchase);
            }
        });
    }

    private static void thirdPartyAuth() {
        // The result is routed by mOpType in the handle* methods, so every entry point sets
        // mOpType before calling this. State changes are ignored.
        GFApi.login(DALREMEX.getInstance().getActivity(), mLoginType, new ILoginListener() {
            @Override
            public void onLoginSuccess(String json) {
                PGLog.d("auth success = " + json);
                GlobalSDK.handleAuthSuccess(json);
            }

            @Override
            public void onLoginCancel() {
                PGLog.d("auth cancel");
                GlobalSDK.handleAuthCancel();
            }

            @Override
            public void onLoginFailed(String errorMsg) {
                PGLog.d("auth failed = " + errorMsg);
                GlobalSDK.handleAuthFail(errorMsg);
            }

            @Override
            public void onLoginStateChanged(String state) {

            }
        });
    }

    public static void login() {
        try {
            // Login is looked up by reflection so the class compiles without GlobalLoginSDK.
            // startLogin is called as a static method with no arguments.
            Class clz = Class.forName("com.beltador.login.GlobalLoginSDK");
            Method m = clz.getMethod("startLogin");
            m.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing login class gets code -9 "not support". Any other failure gets -1.
            if (e instanceof ClassNotFoundException) {
                DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", new BaseResult(-9, "not support"));
            } else {
                // Method.invoke wraps an exception thrown by the target in an
                // InvocationTargetException, so the cause's message is preferred when present.
                DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", new BaseResult(-1, (e.getCause() != null ? e.getCause() : e).getMessage()));
            }
        }
    }

    /**
     * This overload drives login through GFApi rather than through GlobalLoginSDK. It records the
     * type and sets mOpType to LOGIN before authorization starts.
     */
    public static void login(int loginType) {
        mLoginType = loginType;
        mOpType = OpType.LOGIN;
        // Type 3 skips third-party authorization and logs in through PCUser.guestLogin; no auth
        // callback is involved.
        if (loginType == 3) {
            PCUser.getInstance().guestLogin();
        } else {
            thirdPartyAuth();
        }
    }

    public static void logout() {
        // Reflection failures are only printed, so the logout callback below is still sent with
        // ret 0 whether or not the login SDK logged out.
        try {
            Class clz = Class.forName("com.beltador.login.GlobalLoginSDK");
            Method m = clz.getMethod("logout");
            m.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/logout", JSON.toJSONString(new BaseResult(0, "")));
    }

    public static void bind(int accountType) {
        mOpType = OpType.BIND;
        mLoginType = accountType;
        // The current GFApi session is signed out first, so that the following authorization
        // starts fresh for the chosen account type.
        GFApi.logout(DALREMEX.getInstance().getActivity(), null);
        thirdPartyAuth();
    }

    public static void unbind(int accountType) {
        // Same sequence as bind. Only mOpType differs, and handleAuthSuccess uses it to route the
        // auth result to PCUser.guestUnbindTp.
        mOpType = OpType.UNBIND;
        mLoginType = accountType;
        GFApi.logout(DALREMEX.getInstance().getActivity(), null);
        thirdPartyAuth();
    }

    public static void pay(ChargeEntity data) {
        // The purchases-updated listener is registered before buying, so that purchase updates
        // reach recoverOrder.
        initGooglePay();

        PGLog.d("支付参数:" + data.getPaydata().getRoleName() + " " + data.getPaydata().getPrice() + " "
                + data.getOrderInfo().getOrderId() + " " + data.getPaydata().getProductName() + " " + data.getPaydata().getProductDesc()
                + " " + data.getPaydata().getExtDetail() + " " + data.getOrderInfo().getPayNotifyUrl() + " " + data.getOrderInfo().getSign());

        // Cached for the result callback and for later delivery reports, which match on this
        // entity's order id.
        mEntity = data;

        if (isClientPayEventSupported()) {
            PayEventReporterV2.jumpToThirdPaySuccess(data.getPayDataV2(), data.getChargeType(), data.getOrderInfo().getOrderId(), data.getOrderInfo().getChannelOrderId());
        }

        UPayParams params = new UPayParams();
        // The order id set here is what deliver later reads back as the purchase's profile id to
        // match mEntity.
        params.setOrderId(data.getOrderInfo().getOrderId());
        params.setProductId(data.getPaydata().getChannelProductId());
        params.setRoleId(data.getPaydata().getRoleId());
        // This callback only reports the purchase result. Delivery and consumption happen through
        // recoverOrder, not here.
        GFApi.pay(DALREMEX.getInstance().getActivity(), params, new IPayListener() {
            @Override
            public void onPayResult(BillingResult result, List<Purchase> purchase) {
                // The billing response code is logged first, for every outcome.
                PCAnalyse.getInstance().sendChargeTLog(mEntity, 1, result.getResponseCode());

                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (isClientPayEventSupported()) {
                        // For the event report, the purchases are given as a list of their
                        // original JSON strings under "purchase", next to code 0. The list is left
                        // out when there are no purchases.
                        Map<String, Object> map = new HashMap<>(4);
                        map.put("code", 0);
                        if (purchase != null && !purchase.isEmpty()) {
                            List<String> stringList = new ArrayList<>(4);
                            for (Purchase item : purchase) {
                                stringList.add(item.getOriginalJson());
                            }
                            map.put("purchase", stringList);
                        }
                        PayEventReporterV2.thirdPaySuccess(data.getPayDataV2(), Gsons.getJson(map), data.getChargeType(), data.getOrderInfo().getOrderId(), data.getOrderInfo().getChannelOrderId());
                    }

                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/buy",
                            new BaseResult(0, ""));
                } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    PGLog.d("user cancel");

                    if (isClientPayEventSupported()) {
                        PayEventReporterV2.thirdPayFailed(data.getPayDataV2(), -2, String.valueOf(result.getResponseCode()), data.getChargeType(), data.getOrderInfo().getOrderId(), data.getOrderInfo().getChannelOrderId());
                    }

                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/buy",
                            new BaseResult(-2, "user cancel"));
                } else if (result.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                    TipUtil.showTip(RetCode.GOOGLE_PLAY_SERVICE_DISCONNECTED.msg);

                    if (isClientPayEventSupported()) {
                        PayEventReporterV2.thirdPayFailed(data.getPayDataV2(), RetCode.GOOGLE_PLAY_SERVICE_DISCONNECTED.code, String.valueOf(result.getResponseCode()), data.getChargeType(), data.getOrderInfo().getOrderId(), data.getOrderInfo().getChannelOrderId());
                    }

                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/buy",
                            new BaseResult(RetCode.GOOGLE_PLAY_SERVICE_DISCONNECTED.code, RetCode.GOOGLE_PLAY_SERVICE_DISCONNECTED.msg));
                } else {
                    // Any other response code is reported as -1, with the billing code and debug
                    // message in both the tip and the callback.
                    String msg = "pay fail. code: " + result.getResponseCode() + " msg: " + result.getDebugMessage();
                    TipUtil.showTip(msg);
                    if (isClientPayEventSupported()) {
                        PayEventReporterV2.thirdPayFailed(data.getPayDataV2(), -1, String.valueOf(result.getResponseCode()), data.getChargeType(), data.getOrderInfo().getOrderId(), data.getOrderInfo().getChannelOrderId());
                    }
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/buy",
                            new BaseResult(-1, msg));
                }
            }
        });
    }

    /**
     * Side effect: the account type of the passed PayData is set to 3 before the charge type is
     * returned.
     */
    public static String getChargeType(PayData data) {
        data.setAccountType(3);
        return PayHelper.getChargeType();
    }

    public static void queryProductInfo(ProductData data) {
        PGLog.d("消耗品列表: \n" + data.getItemSkus().toString());
        // Both in-app and subscription SKU lists are queried in one call; the reply goes to the
        // productinfo route.
        GFApi.queryProductInfo(data.getItemSkus(), data.getSubsSkus(), new IQueryProductInfoListener() {
            @Override
            public void onQueryProductInfoResult(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<ProductDetail> product = new ArrayList<>();
                    for (ProductDetails detail : queryProductDetailsResult.getProductDetailsList()) {
                        ProductDetail pd = new ProductDetail();
                        pd.setName(detail.getTitle());
                        pd.setDesc(detail.getDescription());
                        pd.setId(detail.getProductId());
                        // Only one-time purchase offers carry a price here. Products without one,
                        // such as subscriptions, are still returned, but with no price or currency
                        // set.
                        if (detail.getOneTimePurchaseOfferDetails() != null) {
                            // Micros are divided by one million, so 4990000 becomes 4.99 and
                            // 5000000 becomes 5.0.
                            double priceInDouble = detail.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / (1000d * 1000d);
                            // Whole amounts drop the fraction: 5.0 is sent as "5", while 4.99 goes
                            // through the format below as "4.99".
                            if (priceInDouble == (int) priceInDouble) {
                                pd.setPrice(String.valueOf((int) priceInDouble));
                            } else {
                                // A fixed locale keeps the decimal separator independent of the
                                // device locale.
                                pd.setPrice(String.format(Locale.CHINA, "%.2f", priceInDouble));
                            }
                            pd.setCurrency(detail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                        }

                        product.add(pd);

                    }

                    ProductQueryResult prq = new ProductQueryResult();
                    prq.setRet(0);
                    prq.setData(product);

                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/productinfo", JSON.toJSONString(prq));

                } else if (BillingClient.BillingResponseCode.SERVICE_DISCONNECTED == billingResult.getResponseCode()) {
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/productinfo", new BaseResult(RetCode.GOOGLE_PLAY_SERVICE_DISCONNECTED.code, RetCode.GOOGLE_PLAY_SERVICE_DISCONNECTED.msg));

                } else {
                    // For other failures, the raw billing response code is sent as the message
                    // text.
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/productinfo", new BaseResult(-1, String.valueOf(billingResult.getResponseCode())));
                }

            }
        });
    }

    public static void recoverOrder(List<Purchase> list) {
        // This is normal for the purchases-updated listener, which can pass null, for example on
        // errors or cancellation.
        if (list == null || list.isEmpty()) {
            PGLog.d("recoverOrder: list is null");
            return;
        }
        for (Purchase purchase : list) {
            // Each purchase starts its own retry chain at count 0; they run independently.
            deliver(purchase, 0);
        }
    }



    /**
     * Sends one delivery notification to the pay server and reschedules itself on failure. With
     * getRetryTimes() returning 3, attempts run at counts 0 to 3, and count 4 logs the give-up. A
     * successful attempt hands the purchase to consumePurchase.
     */
    private static void deliver(Purchase purchase, int count) {
        PGLog.d("delivering  count = " + count);
        // Read on every attempt, so a change to the retry setting affects chains that are already
        // running.
        int maxCount = DALREMEX.getInstance().getRetryTimes();
        if (purchase == null) {
            PGLog.d("purchase data error");
            return;
        }

        String orderId = "";
        if (purchase.getAccountIdentifiers() != null) {
            orderId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        }


        // Giving up only logs and reports. The purchase stays unconsumed, so a later
        // checkUnconsume can pick it up again.
        if (count > maxCount) {
            PCAnalyse.getInstance().sendChargeTLog(getTlogData(orderId), 2, -1);
            PGLog.d("发货失败");
            return;
        }

        DeliveryParams deliveryParams = new DeliveryParams();
        deliveryParams.setOrderId(orderId);
        deliveryParams.setChargeType(PayHelper.getChargeType());

        Map<String, Object> extraMap = new HashMap<>();
        // Only the first SKU is sent as productID; a purchase with no SKUs sends an empty string.
        List<String> stringList = purchase.getSkus();
        extraMap.put("productID", stringList.isEmpty() ? "" : stringList.get(0));
        deliveryParams.setMap(extraMap);

        // The server receives the Play signature and original purchase JSON together, so it has
        // the signed data and its signature as a pair.
        JSONObject json = new JSONObject();
        json.put("sign", purchase.getSignature());
        json.put("purchaseInfo", purchase.getOriginalJson());
        deliveryParams.setExtDetail(json.toJSONString());


        GameData gameData = GameUtil.getInstance().getGameData();
        // Role, zone and server are left unset when no game data has been submitted.
        if (gameData != null) {
            deliveryParams.setRoleId(gameData.getRoleId());
            deliveryParams.setZoneId(gameData.getZoneId());
            deliveryParams.setServerId(gameData.getServerId());
        }
        deliveryParams.setNid(PCUser.getInstance().getNid());
        deliveryParams.setToken(PCUser.getInstance().getToken());
        IBffPay bffPay = BffPayManager.getBffPayService();
        // The anonymous callback can only capture effectively final locals, and orderId is
        // reassigned above, so a final copy is taken.
        String orderIdForCallback = orderId;
        bffPay.notifyDelivery(deliveryParams, new ICallback<com.dalmeto.bffpay.api.bean.BaseResult<Object>>() {
            @Override
            public void callback(com.dalmeto.bffpay.api.bean.BaseResult<Object> result) {
                PCAnalyse.getInstance().sendChargeTLog(getTlogData(orderIdForCallback),2,result.getCode());
                // Code 0 and code 1303 both count as delivered and lead to consumption. Every
                // other code is reported with the full result and retried.
                if (result.getCode() == 0 || 1303 == result.getCode()) {
                    //消耗
                    consumePurchase(deliveryParams.getChargeType(), purchase, orderIdForCallback);

                    if (isClientPayEventSupported()) {
                        PayEventReporterV2.notifyDelivery(getPayData(orderIdForCallback), 1, null, null, deliveryParams.getChargeType(), orderIdForCallback, null);
                    }
                } else {
                    if (isClientPayEventSupported()) {
                        PayEventReporterV2.notifyDelivery(getPayData(orderIdForCallback), result.getCode(), null, Gsons.getJson(result), deliveryParams.getChargeType(), orderIdForCallback, null);
                    }
                    // The retry waits 3000 ms and increments count, so the chain ends after
                    // getRetryTimes() + 1 failed attempts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deliver(purchase, count + 1);
                        }
                    }, 3000);
                }
            }
        });

    }

    /**
     * Returns the V2 pay data only when the order id matches the cached entity. Purchases
     * recovered from an earlier session, or a different order, report null pay data.
     */
    private static com.dalmeto.pay.base.bean.PayData getPayData(String orderId) {
        if (mEntity == null || mEntity.getOrderInfo() == null || !TextUtils.equals(orderId, mEntity.getOrderInfo().getOrderId())) {
            return null;
        }

        return mEntity.getPayDataV2();
    }
    /**
     * Always returns a non-null entity for charge logging. When the order id does not match the
     * cached entity, a stand-alone entity is built that holds only the order id and an empty
     * PayData.
     */
    private static ChargeEntity getTlogData(String orderId) {
        ChargeEntity entity;
        if (mEntity == null || !TextUtils.equals(orderId, mEntity.getOrderInfo().getOrderId())) {
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setOrderId(orderId);
            entity = new ChargeEntity();
            entity.setOrderInfo(orderInfo);
            entity.setPaydata(new PayData());
        }else {
            entity = mEntity;
        }
        return entity;
    }

    private static void consumePurchase(String chargeType, Purchase purchase, String orderId) {
        // Purchases without account identifiers are not consumed. Delivery has already been
        // confirmed by the time this runs, so such a purchase stays unconsumed.
        if (purchase == null || purchase.getAccountIdentifiers() == null) {
            PGLog.d("purchase data error");
            return;
        }

        // Consumption runs only after the server confirmed delivery. Its result is only logged and
        // reported, never sent to the game.
        GFApi.consumeProduct(purchase, new IConsumeProductListener() {
            @Override
            public void onConsumeProductFinished(BillingResult result) {

                PCAnalyse.getInstance().sendChargeTLog(getTlogData(orderId), 100, result.getResponseCode());

                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    PGLog.d("消耗成功了:" + orderId);

                    if (isClientPayEventSupported()) {
                        PayEventReporterV2.consumeOrderSuccess(getPayData(orderId), purchase.getOriginalJson(), chargeType, orderId, null);
                    }

                } else {
                    PGLog.d("消耗失败了:" + orderId);

                    if (isClientPayEventSupported()) {
                        PayEventReporterV2.consumeOrderFailed(getPayData(orderId), -1, purchase.getOriginalJson(), String.valueOf(result.getResponseCode()), chargeType, orderId, null);
                    }
                }
            }
        });
    }

    private static void handleAuthSuccess(String authString) {
        PGLog.d("handle success  optype = " + mOpType);
        // Each branch must end with break, or an auth result would also run the next operation's
        // server call.
        switch (mOpType) {
            case OpType.BIND:
                guestBindTp(authString);
                break;

            case OpType.LOGIN: {
                // The auth JSON is expected to carry userId and token; both are read without a
                // presence check.
                JSONObject jo = JSON.parseObject(authString);
                ThirdLoginHelper.login(authString, jo.getString("userId"), jo.getString("token"), mLoginType);
            }
            break;
            case OpType.TAKEOVER:
                // Takeover params hold the channel, the raw auth string and the account type. The
                // next steps add openid and, for type 7 only, the token.
                Map<String, String> params = new HashMap<>();
                params.put("platform", DALREMEX.getInstance().getChannel());
                params.put("extra", authString);
                params.put("accountType", String.valueOf(mLoginType));
                JSONObject jsonObj = JSON.parseObject(authString);
                if (jsonObj.containsKey("userId")) {
                    params.put("openid", jsonObj.getString("userId"));
                }
                if (mLoginType == 7 && jsonObj.containsKey("token")) {
                    params.put("token", jsonObj.getString("token"));
                }


                // Takeover has two steps. A check request decides whether the third-party account
                // exists and differs from the current user, and only then is the takeover request
                // sent.
                SimpleRequestPoster.commit(
                        RetrofitClient.create(UserApi.class)
                                .TpTakeoverCheck(params),
                        (checkTPResult) -> {
                            // A failed check is reported as -5 "none account", without separating
                            // a network-level success from a missing account.
                            if (!checkTPResult.isSuccess()) {
                                DALREMEX.getInstance().sendCB2Unity("papersdk://api/takeovercode/takeover3rd", new BaseResult(-5, "none account"));
                                return;
                            }
                            // Taking over the account that is already logged in is refused with
                            // -6, so the stored guest credentials are not overwritten with the
                            // same account.
                            if (checkTPResult.getNid() != null && checkTPResult.getNid().equals(PCUser.getInstance().getNid())) {
                                DALREMEX.getInstance().sendCB2Unity("papersdk://api/takeovercode/takeover3rd", new BaseResult(-6, "current account"));
                                return;
                            }
                            SimpleRequestPoster.commit(
                                    RetrofitClient.create(UserApi.class)
                                            .Tptakeover(params),
                                    (takeOverCodeUseResult) -> {
                                        if (takeOverCodeUseResult.isSuccess()) {
                                            // After a successful takeover, the stored guest
                                            // account and password are replaced, so later guest
                                            // logins use the taken-over account.
                                            PCPrefer.setString(PCPrefer.GUEST_ACCOUNT, takeOverCodeUseResult.getAccount());
                                            PCPrefer.setString(PCPrefer.GUEST_PWD, takeOverCodeUseResult.getPassword());
                                        }
                                        // The server result is forwarded as JSON whether it
                                        // succeeded or not. Only request errors are turned into
                                        // -1.
                                        DALREMEX.getInstance().sendCB2Unity("papersdk://api/takeovercode/takeover3rd", JSON.toJSONString(takeOverCodeUseResult));
                                    },
                                    (throwable) -> {
                                        DALREMEX.getInstance().sendCB2Unity("papersdk://api/takeovercode/takeover3rd", new BaseResult(-1, throwable.getMessage()));
                                    });

                        },
                        (throwable -> DALREMEX.getInstance().sendCB2Unity("papersdk://api/takeovercode/takeover3rd", new BaseResult(-1, throwable.getMessage()))));
                break;
            case OpType.UNBIND:
                // The raw auth string goes to PCUser.guestUnbindTp, which handles the server call
                // and its callback.
                PCUser.getInstance().guestUnbindTp(authString);
                break;
            default:
        }
    }

    /**
     * Maps a failed authorization to code -1 on the route of the pending operation. Any other
     * mOpType value sends nothing.
     */
    private static void handleAuthFail(String msg) {
        switch (mOpType) {
            case OpType.BIND:
                DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/bind/papertotp", new BaseResult(-1, msg));
                break;
            case OpType.LOGIN:
                DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", new BaseResult(-1, msg));
                // Login failures are also sent to the analytics router, but only when the SDK
                // version is above 1.8.9.
                if (SdkVersion.gt("1.8.9")) {
                    PCAnalyse.getInstance().routerReport("Login", "fail", msg, mLoginType, 4);
                }
                break;
            case OpType.TAKEOVER:
                DALREMEX.getInstance().sendCB2Unity("papersdk://api/takeovercode/takeover3rd", new BaseResult(-1, msg));
                break;
            case OpType.UNBIND:
                DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/bind/unbindtp", new BaseResult(-1, msg));
                break;
            default:
        }
    }

    /**
     * Mirrors handleAuthFail with code -2 and an empty message. Login cancels are reported to
     * analytics as "cancel".
     */
    private static void handleAuthCancel() {
        switch (mOpType) {
            case OpType.BIND:
                DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/bind/papertotp", new BaseResult(-2, ""));
                break;
            case OpType.LOGIN:
                DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", new BaseResult(-2, ""));
                if (SdkVersion.gt("1.8.9")) {
                    PCAnalyse.getInstance().routerReport("Login", "fail", "cancel", mLoginType, 4);
                }
                break;
            case OpType.TAKEOVER:
                DALREMEX.getInstance().sendCB2Unity("papersdk://api/takeovercode/takeover3rd", new BaseResult(-2, ""));
                break;
            case OpType.UNBIND:
                DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/bind/unbindtp", new BaseResult(-2, ""));
                break;
            default:
        }
    }

    /**
     * Binds the current guest account to the third-party account. The server request is built from
     * the auth string by UserHelper.getGuestTpParams.
     */
    private static void guestBindTp(String authString) {
        SimpleRequestPoster.commit(
                RetrofitClient.create(UserApi.class)
                        .guestBindTp(UserHelper.getGuestTpParams(authString)),
                (guestBindResult) -> {
                    if (guestBindResult.isSuccess()) {
                        String newAccount;
                        // The new account name comes from the server when the SDK is at least
                        // 1.7.5 and the server sent one. Otherwise it is built locally: a stored
                        // account "abc" with suffix "x1" becomes "abc_x1".
                        if (SdkVersion.ge("1.7.5") && !TextUtils.isEmpty(guestBindResult.getAccount())) {
                            newAccount = guestBindResult.getAccount();
                        } else {
                            newAccount = PCPrefer.getString(PCPrefer.GUEST_ACCOUNT, "") + "_" + guestBindResult.getSuffix();
                        }

                        PCPrefer.setString(PCPrefer.GUEST_ACCOUNT, newAccount);
                    }
                    // The bind result is forwarded as JSON whether it succeeded or not. Only
                    // request errors are turned into -1.
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/bind/papertotp", JSON.toJSONString(guestBindResult));
                },
                (throwable -> {
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/bind/papertotp", new BaseResult(-1, throwable.getMessage()));
                }));
    }


    public static void submitExtraData(GameData gameData) {
        // Billing starts only for data type 3 and only when init succeeded. Other submissions just
        // get the success reply below.
        if (3 == gameData.getDataType() && initResult.getRet() == 0) {
            initGooglePay();//内部已经去重
            // Unconsumed purchases are recovered at this point, after game data has been
            // submitted, so deliver can include role, zone and server ids.
            checkUnconsume();

            GoogleBilling.getBillingConfig();
        }
        // The game always receives success, including when the billing steps above were skipped.
        DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/submitdata",
                new BaseResult(0, "success"));

    }

    private static void initGooglePay() {
        if (sPurchasesUpdatedListener == null) {
            // Purchase updates go straight to recoverOrder without checking the response code;
            // recoverOrder ignores null or empty lists.
            sPurchasesUpdatedListener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                    PGLog.d("onPurchasesUpdated: " + billingResult.getResponseCode());
                    recoverOrder(list);
                }
            };

            GooglePay.getInstance().setPurchasesUpdatedListener(sPurchasesUpdatedListener);
        }
    }


    /**
     * Operation codes stored in mOpType. The annotation marks int values as one of these
     * constants; the numbers matter only as distinct switch keys, and BIND equals the default 0.
     */
    private @interface OpType {
        int LOGIN = 1;
        int BIND = 0;
        int UNBIND = 3;
        int TAKEOVER = 2;
    }

}
