package com.beltador.gamelib.model.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.beltador.gamelib.model.bean.result.AntiAddictionResult;
import com.beltador.gamelib.model.bean.result.BaseResult;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The legacy account server's calls for third-party accounts (RetrofitClient, at the init params'
 * serverUrl).
 */
public interface UserApi {
    @FormUrlEncoded
    @POST("user/tp/takeover/check")
    Observable<TakeoverCheckResult> TpTakeoverCheck(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/tp/takeover")
    Observable<TakeoverResult> Tptakeover(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/guest/bind/tp")
    Observable<GuestBindResult> guestBindTp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/guest/login")
    Observable<GuestLoginResult> guestLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/guest/unbind/tp")
    Observable<Result> guestUnbindTp(@FieldMap Map<String, String> params);

    /** ret 0 is success. */
    class Result extends BaseResult {
        public boolean isSuccess() {
            return getRet() == 0;
        }
    }

    /** The account that the third-party login belongs to. */
    class TakeoverCheckResult extends Result {
        private String nid;

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }
    }

    /** The guest account taken over. */
    class TakeoverResult extends Result {
        private String account;
        private String password;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    /** The guest account after the bind: the new account, or the suffix added to the old one. */
    class GuestBindResult extends Result {
        private String account;
        private String suffix;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getSuffix() {
            return suffix;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }
    }

    /** The guest's login, with its account and password, which stay with the SDK (not sent to the game). */
    class GuestLoginResult extends AntiAddictionResult {
        private String account;
        private String password;

        @JSONField(serialize = false)
        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        @JSONField(serialize = false)
        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
