/*
 * Sends the IBffPay calls as form-encoded POSTs through the login module's NetworkModule client.
 * Each params bean or map is flattened into sorted string fields through Gson. Every answer,
 * including a failure turned into code -12, is posted to the main thread. No state is kept between
 * calls. The callback is called without a null check, so callers must pass one.
 */
package com.dalmeto.bffpay.api;

import android.os.Handler;
import android.os.Looper;

import com.dalmeto.bfflogin.imp.NetworkModule;
import com.dalmeto.bffpay.api.bean.BaseResult;
import com.dalmeto.bffpay.api.bean.CheckChargeParams;
import com.dalmeto.bffpay.api.bean.CheckChargeResult;
import com.dalmeto.bffpay.api.bean.CreateOrderResult;
import com.dalmeto.bffpay.api.bean.DeliveryParams;
import com.dalmeto.bffpay.api.bean.OrderStatus;
import com.dalmeto.bffpay.api.bean.PayParams;
import com.dalmeto.sdk.bff.internal.GsonUtil;
import com.google.gson.JsonElement;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The pay server's client: each call goes through the SDK's bff client (as the account client's do) to a
 * path named after it, its params sent under their names; the answer comes back on
 * the main thread.
 */
public class BffPayManager {
    interface Api {
        @FormUrlEncoded
        @POST("v1/pay/precheck")
        Call<BaseResult<Object>> preCheck(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("v1/pay/order/create")
        Call<BaseResult<CreateOrderResult>> createOrder(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("v1/pay/charge/check")
        Call<BaseResult<CheckChargeResult>> checkCharge(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("v1/pay/trade/status")
        Call<BaseResult<OrderStatus>> getTradeStatus(@Field("nid") String nid, @Field("token") String token,
                                                     @Field("trade_no") String tradeNo);

        @FormUrlEncoded
        @POST("v1/pay/delivery/notify")
        Call<BaseResult<Object>> notifyDelivery(@FieldMap Map<String, String> params);
    }

    /**
     * Bound to the main looper so callbacks run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final IBffPay SERVICE = new IBffPay() {
        private Api api() {
            return NetworkModule.create(Api.class);
        }

        /** A bean's or map's set values as form fields (an object value as its JSON). */
        private Map<String, String> fields(Object params) {
            // The TreeMap keeps the keys in sorted order, so the form body lists fields
            // alphabetically and each key appears once.
            Map<String, String> fields = new TreeMap<>();
            // The params must serialize to a JSON object; null params or a value that is not an
            // object make getAsJsonObject throw IllegalStateException.
            for (Map.Entry<String, JsonElement> e : GsonUtil.getGson().toJsonTree(params).getAsJsonObject().entrySet()) {
                // Null fields are left out of the form entirely rather than sent empty.
                if (!e.getValue().isJsonNull()) {
                    // Primitives are sent as their text and objects or arrays as JSON. For
                    // example, {amount: 6, ext: {a: 1}} becomes amount="6" and ext="{\"a\":1}".
                    fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
            return fields;
        }

        /** Answers the callback on the main thread; a failed call is answered -12 with its error. */
        private <T> void enqueue(Call<BaseResult<T>> call, ICallback<BaseResult<T>> callback) {
            call.enqueue(new Callback<BaseResult<T>>() {
                @Override
                public void onResponse(Call<BaseResult<T>> call, Response<BaseResult<T>> response) {
                    BaseResult<T> result = response.body();
                    if (result == null) {
                        // A null body, from a non-2xx status or an empty reply, is routed to
                        // onFailure; for example HTTP 404 is answered with -12 and info "HTTP
                        // 404".
                        onFailure(call, new IllegalStateException("HTTP " + response.code()));
                        return;
                    }
                    MAIN.post(() -> callback.callback(result));
                }

                @Override
                public void onFailure(Call<BaseResult<T>> call, Throwable t) {
                    // A transport error is answered with code -12, its message as info (the text
                    // "null" when there is none) and no data.
                    MAIN.post(() -> callback.callback(new BaseResult<>(-12, String.valueOf(t.getMessage()), null)));
                }
            });
        }

        @Override
        public void preCheck(Map<String, Object> params, ICallback<BaseResult<Object>> callback) {
            // The map's values go through the same Gson flattening as the beans.
            enqueue(api().preCheck(fields(params)), callback);
        }

        @Override
        public void createOrder(PayParams params, ICallback<BaseResult<CreateOrderResult>> callback) {
            enqueue(api().createOrder(fields(params)), callback);
        }

        @Override
        public void checkCharge(CheckChargeParams params, ICallback<BaseResult<CheckChargeResult>> callback) {
            enqueue(api().checkCharge(fields(params)), callback);
        }

        @Override
        public void getTradeStatusV2(String nid, String token, String tradeNo, ICallback<BaseResult<OrderStatus>> callback) {
            // Sends the three fields as given, with no flattening.
            enqueue(api().getTradeStatus(nid, token, tradeNo), callback);
        }

        @Override
        public void notifyDelivery(DeliveryParams params, ICallback<BaseResult<Object>> callback) {
            enqueue(api().notifyDelivery(fields(params)), callback);
        }
    };

    public static IBffPay getBffPayService() {
        return SERVICE;
    }
}
