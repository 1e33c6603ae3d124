/*
 * Sends the IUserService calls as form-encoded POSTs through the client that NetworkModule
 * creates, and answers each caller on the main thread. It keeps the latest successful login in one
 * volatile field that all callers share. Each reply goes through a single enqueue path. A missing
 * body or a transport error becomes code -12. A sign-in answered with code 0 and LoginResult data
 * replaces the kept login before the callback is posted. acquirerReceipt4LongConnection reads that
 * kept login, so it reaches the server only after a sign-in or updateLoginInfo has set one.
 */
package com.dalmeto.bfflogin.api;

import android.os.Handler;
import android.os.Looper;

import com.dalmeto.bfflogin.api.bean.BaseResult;
import com.dalmeto.bfflogin.api.bean.DevicePush;
import com.dalmeto.bfflogin.api.bean.LoginResult;
import com.dalmeto.bfflogin.imp.NetworkModule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The account server's login client: each call goes through the SDK's bff client (bfflogin.imp.NetworkModule)
 * to a path named after it, and its answer comes back on the main thread, as Retrofit
 * answers on Android. It keeps the login of each successful sign-in.
 */
public class LoginServiceManager {
    interface Api {
        @FormUrlEncoded
        @POST("v1/user/login/password")
        Call<BaseResult<LoginResult>> passwordLogin(@Field("email") String email, @Field("password") String password,
                                                    @Field("region") String region, @Field("subscribe") int subscribe);

        @FormUrlEncoded
        @POST("v1/user/register/email")
        Call<BaseResult<LoginResult>> register(@Field("email") String email, @Field("password") String password,
                                               @Field("code") String code, @Field("region") String region,
                                               @Field("subscribe") int subscribe);

        @FormUrlEncoded
        @POST("v1/user/code/send")
        Call<BaseResult<Object>> sendCode(@Field("email") String email, @Field("type") String type);

        @FormUrlEncoded
        @POST("v1/user/password/reset")
        Call<BaseResult<Void>> resetPassword(@Field("email") String email, @Field("password") String password,
                                             @Field("code") String code);

        @FormUrlEncoded
        @POST("v1/user/login/fast")
        Call<BaseResult<LoginResult>> fastLogin(@Field("refresh_token") String refreshToken, @Field("region") String region,
                                                @Field("account_type") int accountType, @Field("subscribe") int subscribe);

        @FormUrlEncoded
        @POST("v1/user/login/third")
        Call<BaseResult<LoginResult>> thirdLogin(@Field("third_info") String thirdInfo, @Field("openid") String openid,
                                                 @Field("token") String token, @Field("account_type") int accountType,
                                                 @Field("region") String region, @Field("subscribe") int subscribe);

        @FormUrlEncoded
        @POST("v1/user/subscribe/email")
        Call<BaseResult<Object>> subscribe(@Field("nid") String nid, @Field("token") String token,
                                           @Field("subscribe") int subscribe);

        @FormUrlEncoded
        @POST("v1/user/comet/acquire")
        Call<BaseResult<Object>> acquire(@Field("nid") String nid, @Field("token") String token);
    }

    /**
     * Bound to the main looper, so every posted callback runs on the main thread whatever thread
     * Retrofit answers on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The only instance, so the kept login below is shared by every caller in the process.
     */
    private static final IUserService SERVICE = new IUserService() {
        // Volatile so that a login written on a Retrofit callback thread is seen by readers on
        // other threads; null means no login is kept.
        private volatile LoginResult loginInfo;

        // Builds a fresh proxy on each call through NetworkModule, so the bff client must already
        // be built when any call is made.
        private Api api() {
            return NetworkModule.create(Api.class);
        }

        /** Answers the callback on the main thread; a failed call is answered -12 with its error. */
        private <T> void enqueue(Call<BaseResult<T>> call, boolean keepLogin, ICallback<BaseResult<T>> callback) {
            call.enqueue(new Callback<BaseResult<T>>() {
                @Override
                public void onResponse(Call<BaseResult<T>> call, Response<BaseResult<T>> response) {
                    BaseResult<T> result = response.body();
                    // A null body comes from a non-2xx status or an empty reply; for example HTTP
                    // 500 goes through onFailure, and the caller gets -12 with info "HTTP 500".
                    if (result == null) {
                        onFailure(call, new IllegalStateException("HTTP " + response.code()));
                        return;
                    }
                    // Only a keeping call with code 0 and LoginResult data replaces the login; an
                    // answer with any other code leaves the previous login in place. The login is
                    // set before the answer is posted, so the callback already sees it through
                    // getLoginInfo.
                    if (keepLogin && result.getCode() == 0 && result.getData() instanceof LoginResult) {
                        loginInfo = (LoginResult) result.getData();
                    }
                    answer(callback, result);
                }

                @Override
                public void onFailure(Call<BaseResult<T>> call, Throwable t) {
                    // A transport error never reaches the caller as an exception. String.valueOf
                    // turns a null message into the text "null".
                    BaseResult<T> result = new BaseResult<>();
                    result.setCode(-12);
                    result.setInfo(String.valueOf(t.getMessage()));
                    answer(callback, result);
                }
            });
        }

        private <T> void answer(ICallback<BaseResult<T>> callback, BaseResult<T> result) {
            // With a null callback the answer is dropped, but any login from it was already kept
            // at the step above.
            if (callback != null) {
                MAIN.post(() -> callback.callback(result));
            }
        }

        @Override
        public void passwordLogin4Subscribe(String account, String password, DevicePush push, String region,
                                            ICallback<BaseResult<LoginResult>> callback) {
            // The account goes out in the email field, with subscribe fixed at 2.
            enqueue(api().passwordLogin(account, password, region, 2), true, callback);
        }

        @Override
        public void registerByEmail(String email, String password, String code, String region, DevicePush push,
                                    int subscribe, ICallback<BaseResult<LoginResult>> callback) {
            // The caller's subscribe value is sent as given; a successful registration also keeps
            // the login.
            enqueue(api().register(email, password, code, region, subscribe), true, callback);
        }

        @Override
        public void sendCode(String email, String type, ICallback<BaseResult<Object>> callback) {
            // Passes false because a code reply carries no login to keep.
            enqueue(api().sendCode(email, type), false, callback);
        }

        @Override
        public void resetPassword(String email, String password, String code, ICallback<BaseResult<Void>> callback) {
            enqueue(api().resetPassword(email, password, code), false, callback);
        }

        @Override
        public void fastLogin(String refreshToken, DevicePush push, String region, int accountType,
                              ICallback<BaseResult<LoginResult>> callback) {
            // The same endpoint as fastLogin4Subscribe; only subscribe differs, 1 here and 2
            // there.
            enqueue(api().fastLogin(refreshToken, region, accountType, 1), true, callback);
        }

        @Override
        public void fastLogin4Subscribe(String refreshToken, DevicePush push, String region, int accountType,
                                        ICallback<BaseResult<LoginResult>> callback) {
            enqueue(api().fastLogin(refreshToken, region, accountType, 2), true, callback);
        }

        @Override
        public void subscribeByEmail(String nid, String token, int subscribe, ICallback<BaseResult<Object>> callback) {
            enqueue(api().subscribe(nid, token, subscribe), false, callback);
        }

        @Override
        public void thirdLogin4Subscribe(String thirdInfo, String openid, String token, int accountType, String region,
                                         DevicePush push, ICallback<BaseResult<LoginResult>> callback) {
            enqueue(api().thirdLogin(thirdInfo, openid, token, accountType, region, 2), true, callback);
        }

        @Override
        public void thirdLogin(String thirdInfo, String openid, String token, int accountType, String region,
                               DevicePush push, ICallback<BaseResult<LoginResult>> callback) {
            enqueue(api().thirdLogin(thirdInfo, openid, token, accountType, region, 1), true, callback);
        }

        @Override
        public void acquirerReceipt4LongConnection(ICallback<BaseResult<Object>> callback) {
            // Reads the field once into a local, so the null check and the nid/token read use the
            // same login even if another thread clears it in between.
            LoginResult login = loginInfo;
            if (login == null) {
                BaseResult<Object> result = new BaseResult<>();
                // Answered locally with -1 and no request is made; like every answer, it is posted
                // to the main thread.
                result.setCode(-1);
                result.setInfo("not signed in");
                answer(callback, result);
                return;
            }
            enqueue(api().acquire(login.getNid(), login.getToken()), false, callback);
        }

        @Override
        public void updateLoginInfo(LoginResult loginResult) {
            // Replaces the kept login without a request; passing null has the same effect as
            // clearLoginInfo.
            loginInfo = loginResult;
        }

        @Override
        public void clearLoginInfo() {
            loginInfo = null;
        }

        @Override
        public LoginResult getLoginInfo() {
            return loginInfo;
        }
    };

    public static IUserService getUserService() {
        return SERVICE;
    }
}
