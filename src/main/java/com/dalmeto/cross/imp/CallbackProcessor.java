/*
 * Turns either a network result or a failure into one BaseResult and hands it to a callback. The
 * FacadeResult variants pass the object itself, and the others pass it as a JSON string through
 * GsonUtil. All four entry points go through createResult, so a non-null result passes through
 * unchanged, while a throwable or a missing result becomes an error code. A null callback is
 * skipped silently after the result has been built.
 */
package com.dalmeto.cross.imp;

import com.dalmeto.cross.api.ICallback;
import com.dalmeto.cross.api.bean.BaseResult;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class CallbackProcessor {

    static <T> void doExceptionCallbackFacadeResult(ICallback<BaseResult<T>> callback, Throwable throwable) {
        throwable.printStackTrace();
        BaseResult<T> result = createResult(null, throwable);
        if (callback != null) {
            callback.callback(result);
        }
    }

    static <T> void doExceptionCallback(ICallback<String> callback, Throwable throwable) {
        throwable.printStackTrace();
        BaseResult<T> result = createResult(null, throwable);
        if (callback != null) {
            callback.callback(GsonUtil.toJson(result));
        }
    }

    static <T> void doCallbackFacadeResult(ICallback<BaseResult<T>> callback, BaseResult<T> out) {
        if (callback != null) {
            callback.callback(createResult(out, null));
        }
    }

    static <T> void doCallback(ICallback<String> callback, BaseResult<T> out) {
        if (callback != null) {
            callback.callback(GsonUtil.toJson(createResult(out, null)));
        }
    }

    /**
     * Chooses by precedence: a non-null result wins even when a throwable is also given. Otherwise
     * the throwable's type picks the code; for example, an UnknownHostException gives -12 with
     * "network exception", and any unlisted type gives -1 with its own message. With neither
     * argument, -1 reports a null network result.
     */
    private static <T> BaseResult<T> createResult(BaseResult<T> baseResult, Throwable throwable) {

        BaseResult<T> result;
        if (baseResult != null) {
            result = baseResult;
        } else if (throwable != null) {
            result = new BaseResult<>();
            if (throwable instanceof ConnectException ||
                    throwable instanceof UnknownHostException) {
                result.setCode(-12);
                result.setInfo("network exception");
            } else if (throwable instanceof SocketTimeoutException) {
                result.setCode(-13);
                result.setInfo("network timeout");
            } else {
                result.setCode(-1);
                result.setInfo(throwable.getMessage());
            }
        } else {
            result = new BaseResult<>();
            result.setCode(-1);
            result.setInfo("the result from network is null");
        }
        return result;
    }

}
