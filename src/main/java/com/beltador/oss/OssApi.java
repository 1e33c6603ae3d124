/*
 * Retrofit interface for the two steps of an upload. acquire posts the caller's identity and the
 * file's details to the SDK's server, and the AcquireResult it returns supplies putObject's target
 * address, form parts and headers.
 */
package com.beltador.oss;

import com.beltador.oss.ret.AcquireResult;
import com.dalmeto.sdk.bff.Result;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/** The OSS calls: the upload credential from the SDK's server, then the file to the address it gives. */
public interface OssApi {
    /**
     * Each argument goes as the named form field; the path is relative to the client's base url,
     * and the reply wraps an AcquireResult in the bff Result.
     */
    @FormUrlEncoded
    @POST("v1/oss/acquire")
    Call<Result<AcquireResult>> acquire(@Field("nid") String nid, @Field("token") String token,
                                        @Field("channel_id") String channelId, @Field("category") String category,
                                        @Field("file_extension") String fileExtension, @Field("file_name") String fileName,
                                        @Field("device_id") String deviceId, @Field("extend") String extend,
                                        @Field("time") long time, @Field("user_name") String userName,
                                        @Field("server_id") String serverId, @Field("role_id") String roleId);

    @Multipart
    @POST
    Call<String> putObject(@Url String url, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file,
                           @HeaderMap Map<String, String> headers);
}
