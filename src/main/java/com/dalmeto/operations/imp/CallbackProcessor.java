/*
 * Turns network results and failures into JSON strings with GsonUtil and delivers them to a string
 * callback through MainThreadUtil.post, so callers get a FacadeResult-shaped string in both cases.
 * Delivery is skipped when the callback is null, though doExceptionCallback still prints the stack
 * trace first.
 */
package com.dalmeto.operations.imp;

import com.dalmeto.operations.api.ICallback;
import com.dalmeto.operations.api.bean.FacadeResult;
import com.dalmeto.sdk.bff.internal.GsonUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class CallbackProcessor {
    static <T> void doExceptionCallback(final ICallback<String> callback, Throwable t) {
        t.printStackTrace();
        // 处理异常数据
        FacadeResult<T> handlerResult = new FacadeResult<>();
        // Connection and unknown-host failures map to ret -12 "network exception", socket timeouts
        // to -13 "network timeout", and anything else to -1 with the throwable's own message,
        // which can be null.
        if (t instanceof ConnectException
                || t instanceof UnknownHostException) {
            handlerResult.setRet(-12);
            handlerResult.setMsg("network exception");
        } else if (t instanceof SocketTimeoutException) {
            handlerResult.setRet(-13);
            handlerResult.setMsg("network timeout");
        } else {
            handlerResult.setRet(-1);
            handlerResult.setMsg(t.getMessage());
        }

        if (callback != null) {
            // The string is built on the calling thread and only its delivery is posted, so the
            // runnable captures a finished value.
            final String errorResultStr = GsonUtil.toJson(handlerResult);
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    callback.callback(errorResultStr);
                }
            });
        }
    }

    static <T> void doCallback(final ICallback<String> callback, FacadeResult<T> handlerResult) {
        if (callback != null) {
            // A null result becomes ret -1 with a fixed message instead of serializing null.
            if (handlerResult == null) {
                // 防止空指针
                handlerResult = new FacadeResult<T>();
                handlerResult.setRet(-1);
                handlerResult.setMsg("the result from network is null");
            }
            final String finalHandlerResultStr = GsonUtil.toJson(handlerResult);
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    callback.callback(finalHandlerResultStr);
                }
            });
        }
    }

}
