/*
 * Hands the pay parameters stored by setPayParams to the page once, with ret 0 "success", and then
 * clears them.
 */
package com.beltador.gamelib.ui.webview.js.command;

import android.content.Context;

import com.beltador.gamelib.ui.webview.IJsBridge;
import com.beltador.gamelib.ui.webview.JSCallbackBean;
import com.beltador.gamelib.ui.webview.js.JsParameter;

public class SendPayParamsCommand extends BaseJsCommand {
    private static Object sPayParams;

    @Override
    public void execute(Context context, IJsBridge bridge, JsParameter parameter) {
        JSCallbackBean bean = new JSCallbackBean(parameter.getId());
        bean.setRet(0);
        bean.setMsg("success");
        bean.setData(sPayParams);
        bridge.sendToWeb(bean);
        // Cleared after sending, so a second call replies success with null data.
        sPayParams = null;
    }

    public static void setPayParams(Object payParams) {
        sPayParams = payParams;
    }
}
