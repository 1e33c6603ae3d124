package com.beltador.gamelib.Plugin;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltador.eki_library.log.PGLog;
import com.beltador.eki_library.model.networkTool.RetrofitClient;
import com.beltador.eki_library.model.networkTool.SimpleRequestPoster;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.Plugin.base.ICallbackWithStr;
import com.beltador.gamelib.Plugin.base.IPay;
import com.beltador.gamelib.Plugin.base.IPrePayCallback;
import com.beltador.gamelib.model.api.ChargeApi;
import com.beltador.gamelib.model.bean.ChargeEntity;
import com.beltador.gamelib.model.bean.ChargeResult;
import com.beltador.gamelib.model.bean.PayData;
import com.beltador.gamelib.model.bean.ProductData;
import com.beltador.gamelib.model.bean.result.AntiAddictionResult;
import com.beltador.gamelib.model.bean.result.BaseResult;
import com.beltador.gamelib.model.helper.ChargeHelper;
import com.beltador.gamelib.ui.webview.OpenWebParams;
import com.beltador.gamelib.ui.webview.WebManager;
import com.beltador.gamelib.ui.webview.js.command.PayResultFromWebCommand;
import com.beltador.gamelib.ui.webview.js.command.SendPayParamsCommand;
import com.beltador.gamelib.utils.ResUtils;
import com.dalmeto.bffpay.api.BffPayManager;
import com.dalmeto.bffpay.api.ICallback;
import com.dalmeto.bffpay.api.bean.CheckChargeParams;
import com.dalmeto.bffpay.api.bean.CheckChargeResult;
import com.dalmeto.bffpay.api.bean.CreateOrderResult;
import com.dalmeto.bffpay.api.bean.OrderStatus;
import com.dalmeto.bffpay.api.bean.PayParams;
import com.dalmeto.pay.base.tlog.PayEventReporterV2;
import com.dalmeto.sdk.util.gson.Gsons;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class PCPay implements PluginHolder {
    /**
     * Lazily created singleton instance; it holds the plugin and the debounce timestamp for every
     * caller.
     */
    private static PCPay mInstance;
    /**
     * Payment plugin taken from PluginFactory in init. It stays null until init runs or when no
     * pay plugin exists.
     */
    private IPay mPay;
    /**
     * Elapsed realtime of the last routerPay call that passed the debounce; 0 means no call has
     * passed yet.
     */
    private long mPayElapsedRealtime;

    private boolean checkNotNull() {
        if (mPay == null) {
            PGLog.d("pay plugin is null");
        }
        return mPay != null;
    }

    /**
     * Creating the instance does not fetch the plugin; that happens only in init.
     */
    public static PCPay getInstance() {
        if (mInstance == null) {
            mInstance = new PCPay();

        }
        return mInstance;
    }

    @Override
    public void init() {
        // The cast assumes the factory's PAY plugin implements IPay.
        mPay = (IPay) PluginFactory.getInstance().getPlugin(PluginFactory.PAY);
    }

    public void routerPay(String json) {
        // elapsedRealtime counts from boot and ignores wall-clock changes. Example: a call at 5000
        // ms passes and is stored; one at 5900 ms (difference 900, within 1000) is dropped; one at
        // 6001 ms passes. A dropped call does not move the stored time.
        long tempElapsedRealtime = SystemClock.elapsedRealtime();
        if (mPayElapsedRealtime > 0 && tempElapsedRealtime - mPayElapsedRealtime <= 1000) {
            PGLog.d("pay fast");
            return;
        }
        // The time is stored before the login and guest checks, so a rejected attempt still blocks
        // the next second.
        mPayElapsedRealtime = tempElapsedRealtime;
         /*
            增加判断，如果当前为guest，查看后台配置，如果后台未配置，则查看静态字段
         */
        AntiAddictionResult auth = PCUser.getInstance().getAuth();
        // Missing auth is treated as not logged in and answered with ret -1.
        if (auth == null) {
            DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/buy",
                    new BaseResult(-1, "not login"));
            return;
        }
        // A guest gets ret -11 in two cases: the server config exists and has guestCharge 0, or no
        // server config has loaded and the build is not overseas. Example: a guest with no config
        // on an overseas build is allowed through.
        if ((auth.getIsguest() == 1)
                && (
                (DALREMEX.getInstance().getServerConfig() != null && DALREMEX.getInstance().getServerConfig().getGuestCharge() == 0)
                || (DALREMEX.getInstance().getServerConfig() == null && !DALREMEX.getInstance().getOversea())
        )) {
            DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/buy",
                    new BaseResult(-11, "No recharge for guest account"));
            return;
        }

        mPay.routerPay(json);
    }

    /**
     * On official builds, pay method 1 or an applySp request opens the plugin's own payment UI.
     * Every other case creates a server order first.
     */
    public void pay(final PayData data, boolean applySp) {
        if ((data.getPayMethod() == 1 || applySp)
                && DALREMEX.getInstance().isOfficial()) {
            mPay.payUI(data);
        } else {
            createOrder(data);
        }
    }

    public void createOrder(PayData data) {
        // Official pay methods 7 and 4 use fixed charge types "98" and "100". They skip the
        // plugin's charge type and prePay, and create the order with null channel params. The
        // server callback later answers these two methods with a QR code.
        if (data.getPayMethod() == 7 && DALREMEX.getInstance().isOfficial()) {
            createOrder(data, "98");
            return;
        }

        if (data.getPayMethod() == 4 && DALREMEX.getInstance().isOfficial()) {
            createOrder(data, "100");
            return;
        }
        // A numeric charge type continues the flow, while a non-numeric one is an error text sent
        // to Unity as msg with ret -1. Example: "12" proceeds; a word is reported as the error. An
        // empty charge type is only logged, so Unity gets no callback.
        final String chargeType = mPay.getChargeType(data);
        if (!TextUtils.isEmpty(chargeType) && !TextUtils.isDigitsOnly(chargeType)) {
            DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/buy", new BaseResult(-1, chargeType));
            PGLog.d("create order failed");
            return;
        }
        if (!TextUtils.isEmpty(chargeType)) {
            mPay.prePay(data, new IPrePayCallback() {
                @Override
                public void callback(int status, String redirectUrl, Object params) {
                    // WEB_PAY means the channel wants a web checkout at redirectUrl. Any other
                    // status continues with native order creation once channel params arrive.
                    if (IPrePayCallback.WEB_PAY == status) {
                        goWebPay(redirectUrl, params, data, chargeType);
                    } else {
                        createOrderAfterChannelParams(data, chargeType);
                    }
                }
            });
        } else {
            PGLog.e("chargeType is null");
        }
    }

    /**
     * Needs a live activity to host the web view, otherwise it answers -1. The params, pay data
     * and charge type go into static holders on the web command classes so the page's JS commands
     * can read them later. They must be set before WebManager.view opens the page.
     */
    private void goWebPay(String redirectUrl, Object params, PayData data, String chargeType) {
        Activity activity = DALREMEX.getInstance().getActivity();
        if (activity == null || activity.isDestroyed()) {
            DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/buy",
                    new BaseResult(-1, "activity is null"));
            return;
        }
        SendPayParamsCommand.setPayParams(params);
        PayResultFromWebCommand.setPayData(data);
        PayResultFromWebCommand.setChargeType(chargeType);
        OpenWebParams openWebParams = new OpenWebParams();
        openWebParams.setUrl(redirectUrl);
        openWebParams.setIsLogin("1");
        WebManager.view(activity, JSONObject.toJSONString(openWebParams), true);
    }

    /**
     * Path for charge types that need no channel params.
     */
    public void createOrder(PayData data, final String chargeType) {
        createOrder(data, chargeType, null);
    }

    /**
     * Asynchronous: order creation waits for the plugin's callback string, which becomes
     * channelParams.
     */
    public void createOrderAfterChannelParams(final PayData data, final String chargeType) {
        mPay.getUnionChannelParams(data, new ICallbackWithStr() {
            @Override
            public void callback(String info) {
                createOrder(data, chargeType, info);
            }
        });
    }

    /**
     * Builds two views of one order from the same inputs. ChargeEntity is kept for the plugin's
     * pay call and the analytics TLog. PayParams is what goes to the payment service.
     */
    public void createOrder(final PayData payData, final String chargeType, final String channelParams) {
        final ChargeEntity entity = new ChargeEntity();
        entity.setPaydata(payData);
        entity.setPlatform(DALREMEX.getInstance().getChannel());
        entity.setChargeType(chargeType);
        entity.setChannelParams(channelParams);
        // This converted copy is what reportEvent4CreateOrder reports.
        entity.setPayDataV2(BeanConverter.convertToNew(payData));
        final PayParams params = new PayParams();
        //user
        params.setNid(PCUser.getInstance().getNid());
        params.setToken(PCUser.getInstance().getToken());
        params.setRoleId(payData.getRoleId());
        //pay
        params.setChargeType(chargeType);
        params.setZoneId(payData.getZoneId());
        params.setServerId(payData.getServerId());
        params.setProductId(payData.getProductId());
        params.setChannelProductId(payData.getChannelProductId());
        params.setProductName(payData.getProductName());
        params.setMoney(payData.getPrice());
        params.setCurrency(payData.getCurrency());
        params.setAttachment(payData.getAttachment());
        params.setArea(payData.getArea());
        params.setStoreArea(payData.getStoreArea());
        //other
        params.setAge(payData.getAge());
        params.setShelfId("gameshop");
        params.setChannelParam(channelParams);

        // An empty extDetail leaves the param unset instead of sending an empty string.
        if (!TextUtils.isEmpty(payData.getExtDetail())) {
            params.setExtDetail(payData.getExtDetail());
        }
        // The pay data's own extra object is modified in place. accountType is always added, and
        // nversion only when that string config is non-empty. The object is then serialized into
        // the params.
        JSONObject extra = payData.getExtra();
        extra.put("accountType", DALREMEX.getInstance().getAccountType());//登录账号渠道
        if (!TextUtils.isEmpty(ResUtils.getStringConfig(DALREMEX.getInstance().getActivity(), "nversion"))) {
            extra.put("nversion", ResUtils.getStringConfig(DALREMEX.getInstance().getActivity(), "nversion"));
        }
        params.setExtra(extra.toString());

        BffPayManager.getBffPayService().createOrder(params, new ICallback<com.dalmeto.bffpay.api.bean.BaseResult<CreateOrderResult>>() {
            @Override
            public void callback(com.dalmeto.bffpay.api.bean.BaseResult<CreateOrderResult> result) {
                // Every service result is reported first, whichever of the three exits below it
                // takes.
                reportEvent4CreateOrder(entity.getPayDataV2(), params.getChargeType(), result);
                // Code 1318 becomes ret -10 "Recharge exceeds the limit". Any youthCharge entries
                // are merged in, and putAll overwrites ret or msg if those keys appear there.
                // Neither the plugin nor the charge TLog is called on this path.
                if (1318 == result.getCode()) {
                    Map data = new HashMap();
                    data.put("ret", -10);
                    data.put("msg", "Recharge exceeds the limit");
                    if (result.getData() != null && result.getData().getYouthCharge() != null) {
                        data.putAll(result.getData().getYouthCharge());
                    }
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/buy", JSON.toJSONString(data));
                    return;
                }

                // Official pay methods 4 and 7 answer Unity directly and never reach the plugin.
                // ret carries the service code. On success the reply adds orderId and the qr_code
                // value from the order extra as qrCode. A missing or empty qr_code turns ret into
                // -1 with "qrcode is null".
                if (DALREMEX.getInstance().isOfficial() && (payData.getPayMethod() == 4 || payData.getPayMethod() == 7)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ret", result.getCode());
                    if (result.getCode() == 0 && result.getData() != null) {
                        entity.setOrderInfo(BeanConverter.convertToOld(result.getData().getOrderInfo()));
                        jsonObject.put("orderId", entity.getOrderInfo().getOrderId());
                        // An order extra that parses to null is treated the same as a missing
                        // qr_code.
                        JSONObject extraJson = JSON.parseObject(entity.getOrderInfo().getOrderExtra());
                        String qrcode = extraJson == null ? null : extraJson.getString("qr_code");
                        if (TextUtils.isEmpty(qrcode)) {
                            jsonObject.put("ret", -1);
                            jsonObject.put("msg", "qrcode is null");
                        } else {
                            jsonObject.put("qrCode", qrcode);
                        }
                    } else {
                        jsonObject.put("msg", result.getInfo());
                    }
                    // The TLog gets the service code, which is 0 on success.
                    PCAnalyse.getInstance().sendChargeTLog(entity, 0, result.getCode());
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/buy", jsonObject.toJSONString());
                    return;
                }

                // Code 0 with no data counts as a failure, so the plugin hears createOrderFailed
                // with the service code and info. On success, pay receives the entity, which now
                // holds the converted OrderInfo.
                if (result.getCode() == 0 && result.getData() != null) {
                    entity.setOrderInfo(BeanConverter.convertToOld(result.getData().getOrderInfo()));
                    PCAnalyse.getInstance().sendChargeTLog(entity, 0, 0);
                    mPay.pay(entity);
                } else {
                    mPay.createOrderFailed(result.getCode(), result.getInfo());
                    PCAnalyse.getInstance().sendChargeTLog(entity, 0, result.getCode());
                }
            }
        });
    }

    /**
     * Success is reported with status 1, the result's JSON in the success slot, and the order and
     * channel order ids when the order info exists. A failure reports the service code as the
     * status, the result's JSON in the error slot, and no ids.
     */
    public static void reportEvent4CreateOrder(com.dalmeto.pay.base.bean.PayData payData, String chargeType, com.dalmeto.bffpay.api.bean.BaseResult<CreateOrderResult> result) {
        if (result.getCode() == 0) {
            String orderId = null;
            String channelOrderId = null;
            if (result.getData() != null && result.getData().getOrderInfo() != null) {
                orderId = result.getData().getOrderInfo().getOrderId();
                channelOrderId = result.getData().getOrderInfo().getChannelOrderId();
            }
            PayEventReporterV2.createOrder(payData, 1, Gsons.getJson(result), null, chargeType, orderId, channelOrderId);
        } else {
            PayEventReporterV2.createOrder(payData, result.getCode(), null, Gsons.getJson(result), chargeType, null, null);
        }
    }

    /**
     * Forwards to the plugin only when one is loaded; otherwise the request is only logged.
     */
    public void queryProducts(ProductData data) {
        if (checkNotNull()) {
            mPay.queryProducts(data);
        }
    }

    public void orderComplete(String orderId) {
        if (checkNotNull()) {
            mPay.orderComplete(orderId);
        }
    }

    /**
     * Answers false whenever no plugin is loaded.
     */
    public boolean isSupport(String method) {
        if (checkNotNull()) {
            return mPay.isSupportMethod(method);
        }
        return false;
    }


    /**
     * Turns the int amount into text and always passes a null currency, so the currency argument
     * is ignored.
     */
    @Deprecated
    public void checkCharge(String zoneId, String roleId, int specifiedAge, int age,
                            int preMoney, String currency) {
        checkCharge(zoneId, roleId, specifiedAge, age, String.valueOf(preMoney), null);
    }

    /**
     * Numbers are sent as strings, and currency is added only when non-empty. Code 0 with data
     * sends the youth limits as a ChargeResult; any other case sends the code and info on the same
     * checkcharge path.
     */
    public void checkCharge(String zoneId, String roleId, int specifiedAge, int age,
                            String preMoney, String currency) {
        CheckChargeParams params = new CheckChargeParams();
        params.setNid(PCUser.getInstance().getNid());
        params.setToken(PCUser.getInstance().getToken());
        params.setZoneId(zoneId);
        params.setRoleId(roleId);
        params.setPreMoney(preMoney);
        params.setSpecifiedAge(String.valueOf(specifiedAge));
        params.setAge(String.valueOf(age));
        if (!TextUtils.isEmpty(currency)) {
            params.setCurrency(currency);
        }
        BffPayManager.getBffPayService().checkCharge(params, new ICallback<com.dalmeto.bffpay.api.bean.BaseResult<CheckChargeResult>>() {
            @Override
            public void callback(com.dalmeto.bffpay.api.bean.BaseResult<CheckChargeResult> result) {
                if (result.getCode() == 0 && result.getData() != null) {
                    ChargeResult charge = new ChargeResult();
                    charge.setRet(result.getCode());
                    charge.setMsg(result.getInfo());
                    charge.setAge(result.getData().getAge());
                    charge.setLimit(result.getData().getLimit());
                    charge.setOnceMoneyLimit(result.getData().getOnceMoneyLimit());
                    charge.setDayMoney(result.getData().getDayMoney());
                    charge.setMonthMoney(result.getData().getMonthMoney());
                    charge.setMonthRemainMoney(result.getData().getMonthRemainMoney());
                    charge.setAuthstatus(result.getData().getAuthStatus());
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/youth/checkcharge", JSON.toJSONString(charge));
                } else {
                    BaseResult baseResult = new BaseResult();
                    baseResult.setRet(result.getCode());
                    baseResult.setMsg(result.getInfo());
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/youth/checkcharge", baseResult);
                }
            }
        });
    }

    @Deprecated
    public void reportCharge(String roleId, String zoneId, int age, int limit,
                             int preMoney, String currency) {
        // Success forwards the server's ChargeResult as JSON unchanged. A request error sends ret
        // -1 with the throwable's message.
        SimpleRequestPoster.commit(RetrofitClient.create(ChargeApi.class).reportCharge(ChargeHelper.getReportParams(roleId, zoneId, age, limit, preMoney, currency)),
                new Consumer<ChargeResult>() {
                    @Override
                    public void accept(ChargeResult result) {
                        DALREMEX.getInstance().sendCB2Unity("papersdk://api/youth/reportcharge", JSON.toJSONString(result));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseResult baseResult = new BaseResult();
                        baseResult.setRet(-1);
                        baseResult.setMsg(throwable.getMessage());
                        DALREMEX.getInstance().sendCB2Unity("papersdk://api/youth/reportcharge", baseResult);
                    }
                });
    }

    /**
     * Queries an order's status with the current user's nid and token. Code 0 with data sends
     * status and desc; anything else sends the code and info on pay/tradeStatus.
     */
    public void tradeQuery(String tradeNo) {
        BffPayManager.getBffPayService().getTradeStatusV2(PCUser.getInstance().getNid(), PCUser.getInstance().getToken(), tradeNo, new ICallback<com.dalmeto.bffpay.api.bean.BaseResult<OrderStatus>>() {
            @Override
            public void callback(com.dalmeto.bffpay.api.bean.BaseResult<OrderStatus> result) {
                if (result.getCode() == 0 && result.getData() != null) {
                    com.beltador.gamelib.model.bean.OrderStatus status = new com.beltador.gamelib.model.bean.OrderStatus();
                    status.setRet(result.getCode());
                    status.setMsg(result.getInfo());
                    status.setStatus(result.getData().getStatus());
                    status.setDesc(result.getData().getDesc());
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/tradeStatus", JSON.toJSONString(status));
                } else {
                    BaseResult baseResult = new BaseResult();
                    baseResult.setRet(result.getCode());
                    baseResult.setMsg(result.getInfo());
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/pay/tradeStatus", baseResult);
                }
            }
        });
    }
}
