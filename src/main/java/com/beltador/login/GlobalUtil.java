/*
 * Maps failed request results to user prompts. The two codes named in the inline comments get
 * localised network toasts looked up by resource key; any other code shows the server's message in
 * a centred toast. The BaseSvrResult overload just unpacks ret and msg.
 */
package com.beltador.login;

import android.content.Context;

import com.beltador.gamelib.model.bean.BaseSvrResult;
import com.beltador.gamelib.utils.ToastUtils;
import com.dalmeto.sdk.util.Toasts;

public class GlobalUtil {

    public static void showRequestErrorPrompt(Context context, BaseSvrResult baseSvrResult) {
        showRequestErrorPrompt(context, baseSvrResult.getRet(), baseSvrResult.getMsg());
    }

    public static void showRequestErrorPrompt(Context context, int ret, String msg) {
        if (ret == -12) {
            // 服务器无响应
            showToast(context, "pc_global_network_error");

        } else if (ret == -13) {
            // timeout
            showToast(context, "pc_global_network_timeout");
        } else {
            ToastUtils.dzCenterToast(context, msg);
        }
    }


    private static void showToast(Context context, String key) {
        // The key is resolved to a string resource id, then to its text for the current context.
        Toasts.toast(context, context.getString(ResourceHelper.getString(context, key)));
    }

}
