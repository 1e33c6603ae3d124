/*
 * Answers a page's permission query with a PermissionInfo and, when the system may still ask,
 * prompts the user. The flow is: check the name, take an overseas storage shortcut, map an alias,
 * read the current state, then request and read the state again. Every reply uses the caller's id.
 */
package com.beltador.gamelib.ui.webview.js.command;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.R;
import com.beltador.gamelib.model.bean.PermissionInfo;
import com.beltador.gamelib.permission.IGetPermissionInfoCallback;
import com.beltador.gamelib.permission.IPermissionGrantCallback;
import com.beltador.gamelib.permission.PermissionInfoUtils;
import com.beltador.gamelib.permission.PermissionProcessor;
import com.beltador.gamelib.ui.webview.IJsBridge;
import com.beltador.gamelib.ui.webview.JSCallbackBean;
import com.beltador.gamelib.ui.webview.js.JsParameter;
import com.beltador.gamelib.utils.Res;
import com.beltador.gamelib.utils.Results;

public class RequestPermissionCommand extends BaseJsCommand {

    @Override
    public void execute(Context context, IJsBridge bridge, JsParameter parameter) {
        JSONObject jsonObject = JSON.parseObject(parameter.getArgs());
        String permission = jsonObject.getString("permission");
        JSCallbackBean bean = new JSCallbackBean(parameter.getId());
        // A missing or empty permission name replies ret -4 with no data.
        if (TextUtils.isEmpty(permission)) {
            bean.setRet(-4);
            bridge.sendToWeb(bean);
            return;
        }

        // 首先判断android 13 非国内区，就直接返回 图片和文件读写权限授权
        if (DALREMEX.getInstance().getOversea() && (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionInfo info = new PermissionInfo();
            info.setGranted(true);
            info.setRequested(true);
            info.setAsk(true);
            bean.setData(info);
            bridge.sendToWeb(bean);
            return;
        }

        String transformedPermission = permission;
        // "notification" is the one alias mapped; any other value, e.g.
        // "android.permission.CAMERA", is used as given.
        if ("notification".equals(permission)) {
            transformedPermission = Manifest.permission.POST_NOTIFICATIONS;
        }
        // An effectively final copy is needed because the nested callbacks capture it.
        String finalTransformedPermission = transformedPermission;
        PermissionInfoUtils.getPermissionInfo(transformedPermission, new IGetPermissionInfoCallback() {
            @Override
            public void result(PermissionInfo permissionInfo) {
                bean.setData(permissionInfo);
                if (permissionInfo.isGranted()) {
                    // Already granted is still sent through Results.error, with the authorized
                    // message and the current info attached as data.
                    bridge.sendToWeb(Results.error(bean, Res.getString(R.string.dalremex_webview_perm_authorized)));
                } else {
                    // When the system will no longer ask, the reply is "permission rejected" and
                    // no prompt is shown.
                    if (!permissionInfo.isAsk()) {
                        bridge.sendToWeb(Results.error(bean, "permission rejected"));
                        return;
                    }

                    // 跳转去授权
                    PermissionProcessor.requestPermission(finalTransformedPermission, new IPermissionGrantCallback() {
                        @Override
                        public void result(int requestCode) {
                            // 返回授权结果
                            PermissionInfoUtils.getPermissionInfo(finalTransformedPermission, new IGetPermissionInfoCallback() {
                                @Override
                                public void result(PermissionInfo info) {
                                    bean.setData(info);
                                    bridge.sendToWeb(bean);
                                }
                            });
                        }
                    });
                }
            }
        });
    }
}
