package com.dalmeto.feedbackv2;

import com.beltador.gamelib.model.bean.BaseSvrResult;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Endpoints of the log feedback flow: acquire temporary storage, register the feedback, then
 * upload the file to the storage address.
 */
public interface UploadApi {

    /**
     * @param nid       平台用户id
     * @param token     平台用户token
     * @param channelid 渠道号
     * @param category  文件类别
     * @param ext       文件后缀(不带".")
     */
    @GET("/v1/tempstorage/acquire")
    Flowable<StorageResult> getTempStorage(@Query("nid") String nid, @Query("token") String token, @Query("channelid") String channelid, @Query("category") String category, @Query("ext") String ext, @Query("sdkdeviceid") String sdkDeviceId);

    /**
     * @param nid     平台用户id
     * @param token   平台用户token
     * @param content 设备信息
     * @param log     日志文件地址列表，从上一步临时存储获取的url数组列表串
     */
    @GET("/v1/feedback/add")
    Flowable<BaseSvrResult> uploadFeedback(@Query("nid") String nid, @Query("token") String token, @Query("content") String content, @Query("log") String log);

    @Multipart
    @POST
    Flowable<BaseSvrResult> uploadFile(@Url String address,
                                       @PartMap Map<String, RequestBody> params,
                                       @Part MultipartBody.Part file);
}
