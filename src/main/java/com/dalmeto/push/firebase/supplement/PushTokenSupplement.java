/*
 * Sends the Firebase push token to the device-bind endpoint for the current PCUser as a
 * fire-and-forget call. The request is queued asynchronously, its response is ignored, and only
 * transport failures are logged.
 */
package com.dalmeto.push.firebase.supplement;

import android.text.TextUtils;

import com.beltador.gamelib.Plugin.PCUser;
import com.beltador.gamelib.utils.tlog.provider.BffAppIdProvider;
import com.dalmeto.bfflogin.imp.NetworkModule;
import com.dalmeto.sdk.base.log.BaseLog;
import com.dalmeto.sdk.bff.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定Push TOKEN，可以不用关注结果。
 */
public class PushTokenSupplement {

    public static void bindToken(String firebaseToken) {
        String nid = PCUser.getInstance().getNid();
        // Without a nid nothing is sent and nothing is retried from here, so a token passed in
        // before a nid exists is dropped.
        if (!TextUtils.isEmpty(nid)) {
            BaseLog.d("bindToken : nid = " + nid);
            Call<Result> call = NetworkModule.create(PushTokenApi.class).bind(nid,
                    PCUser.getInstance().getToken(), PushTokenApi.CHANNEL_FIREBASE ,
                    firebaseToken, PushTokenApi.OS, BffAppIdProvider.getId());
            call.enqueue(new Callback<Result>() {
                // Every response reaches this empty method and is not inspected, including
                // non-success HTTP codes.
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {

                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    BaseLog.e("bind failure", t);
                }
            });
        }
    }
}
