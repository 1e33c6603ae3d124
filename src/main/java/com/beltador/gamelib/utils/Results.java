package com.beltador.gamelib.utils;

import com.beltador.gamelib.model.bean.result.BaseResult;
import com.beltador.gamelib.ui.webview.JSCallbackBean;

/** The plain results the routes answer. */
public class Results {
    public static BaseResult success() {
        return new BaseResult(0, "success");
    }

    public static boolean isSuccess(com.beltador.gamelib.model.bean.AuthLoginResult result) {
        return result != null && result.getRet() == 0;
    }

    /** Whether a login result is missing or failed. */
    public static boolean isError(com.beltador.gamelib.model.bean.AuthLoginResult result) {
        return !isSuccess(result);
    }

    public static BaseResult error(int ret, String msg) {
        return new BaseResult(ret, msg);
    }

    /** The page's answer as an error (ret -1) with the message. */
    public static JSCallbackBean error(JSCallbackBean bean, String msg) {
        return error(bean, -1, msg);
    }

    public static JSCallbackBean error(JSCallbackBean bean, int ret, String msg) {
        bean.setRet(ret);
        bean.setMsg(msg);
        return bean;
    }
}
