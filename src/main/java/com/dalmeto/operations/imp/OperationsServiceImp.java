/*
 * Implements the resource entry request. It builds an OperationsNetApi proxy from NetworkModule,
 * enqueues the call, and hands the outcome to CallbackProcessor, which serializes it and posts it
 * to the caller's callback. Transport failures go to doExceptionCallback; any HTTP response,
 * successful or not, goes to doCallback.
 */
package com.dalmeto.operations.imp;

import com.dalmeto.operations.api.ICallback;
import com.dalmeto.operations.api.IOperationsService;
import com.dalmeto.operations.api.bean.FacadeResult;
import com.dalmeto.operations.imp.bean.BaseResult;
import com.dalmeto.operations.imp.net.OperationsNetApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OperationsServiceImp implements IOperationsService {

    @Override
    public void resourceEntry(String entryId,
                              boolean initialTxt,
                              String resourceId,
                              String desc,
                              String resourceVersion,
                              final ICallback<String> callback) {
        // A proxy is created per call, so a client installed by setBffClient4NotEncryption takes
        // effect from the next request.
        OperationsNetApi operationsNetApi = NetworkModule.create(OperationsNetApi.class);
        operationsNetApi.resourceEntry(entryId, initialTxt, resourceId, desc, resourceVersion)
                .enqueue(new Callback<BaseResult<Object>>() {
                    @Override
                    public void onResponse(Call<BaseResult<Object>> call, Response<BaseResult<Object>> response) {
                        // Retrofit gives a null body for non-2xx responses, and handlerResult is
                        // then left null so that doCallback substitutes its ret -1 error.
                        BaseResult<Object> baseResult = response.body();
                        FacadeResult<Object> handlerResult;
                        if (baseResult != null) {
                            // The server's code, info and data are copied unchanged into the
                            // FacadeResult the caller receives.
                            handlerResult = new FacadeResult<>(
                                    baseResult.getCode(),
                                    baseResult.getInfo(),
                                    baseResult.getData()
                            );
                        } else {
                            handlerResult = null;
                        }
                        CallbackProcessor.doCallback(callback, handlerResult);
                    }

                    @Override
                    public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                        CallbackProcessor.doExceptionCallback(callback, t);
                    }
                });
    }
}
