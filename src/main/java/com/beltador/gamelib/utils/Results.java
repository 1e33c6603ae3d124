package com.beltador.gamelib.utils;

import com.beltador.gamelib.model.bean.result.BaseResult;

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
}
