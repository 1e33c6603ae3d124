/*
 * Implements the request service on top of the NetworkModule service factory. init stores the
 * default domain, and sendHttpRequest builds the full URL, turns the JSON params into a map and
 * enqueues the call. Either outcome is reported to the caller as a JSON string through
 * CallbackProcessor.
 */
package com.dalmeto.cross.imp;

import android.text.TextUtils;

import com.dalmeto.cross.api.ICallback;
import com.dalmeto.cross.api.ICrossService;
import com.dalmeto.cross.api.bean.BaseResult;
import com.dalmeto.cross.imp.network.CrossNetworkApi;
import com.dalmeto.sdk.util.gson.Gsons;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CrossService implements ICrossService {

    @Override
    public void init(String domain) {
        NetworkModule.STATIC_URL_DOMAIN = domain;
    }

    @Override
    public void sendHttpRequest(String domain1,String path, String method, String params, final ICallback<String> callback) {

        // The path is appended as is, so domain "host" with path "/x" gives "host/x". If init was
        // never called and no domain is passed, string concatenation yields "null/x".
        String url;
        if(TextUtils.isEmpty(domain1)){// 未指定域名时使用初始化的域名
            url = NetworkModule.STATIC_URL_DOMAIN + path;
        }else{
            url = domain1 + path;
        }
        Map<String, Object> paramsMap = Gsons.convert(params, Map.class);

        CrossNetworkApi mApi = NetworkModule.create(CrossNetworkApi.class);
        Call<BaseResult<Object>> result;
        if ("GET".equalsIgnoreCase(method)) {
            result = mApi.get(url, paramsMap);
        } else {
            result = mApi.post(url, paramsMap);
        }

        result.enqueue(new Callback<BaseResult<Object>>() {

            @Override
            public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                // Retrofit returns a null body for non-2xx responses, and CallbackProcessor then
                // reports code -1.
                BaseResult<Object> out = response.body();
                CallbackProcessor.doCallback(callback, out);
            }

            @Override
            public void onFailure(Call<BaseResult<Object>> call, Throwable throwable) {
                CallbackProcessor.doExceptionCallback(callback, throwable);
            }
        });
    }

}
