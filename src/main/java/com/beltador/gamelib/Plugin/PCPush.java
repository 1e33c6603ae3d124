/*
 * Routes push features to two back ends: an optional IPush plugin from PluginFactory, and the
 * IRemotePush service from XServiceManager. onApplicationCreate and init call the plugin when it
 * is present and the remote service every time. Tag changes and the device id use the plugin when
 * present, else the remote service. bindDeviceId sends that device id, with the user's nid and
 * token, to the server.
 */
package com.beltador.gamelib.Plugin;

import android.app.Application;
import android.text.TextUtils;

import com.beltador.eki_library.log.PGLog;
import com.beltador.eki_library.model.networkTool.RetrofitClient;
import com.beltador.eki_library.model.networkTool.SimpleRequestPoster;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.Plugin.base.IPush;
import com.beltador.gamelib.model.api.PushApi;
import com.beltador.gamelib.model.bean.BaseSvrResult;
import com.beltador.gamelib.model.bean.result.BaseResult;
import com.dalmeto.sdk.core.XServiceManager;
import com.dalmeto.sdk.push.api.remote.HandleTagCallback;
import com.dalmeto.sdk.push.api.remote.IRemotePush;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class PCPush implements PluginHolder {
    /**
     * Created on the first getInstance, which also fetches the plugin once; a missing plugin stays
     * null.
     */
    private static PCPush mInstance;
    private IPush mPush;

    private boolean notNull() {
        if (mPush == null) {
            PGLog.d("push plugin is null");
        }
        return mPush != null;
    }

    public static PCPush getInstance() {
        if (mInstance == null) {
            mInstance = new PCPush();
            mInstance.mPush = (IPush) PluginFactory.getInstance().getPlugin(PluginFactory.PUSH);
        }
        return mInstance;
    }

    /**
     * The remote push service is started whether or not a plugin exists.
     */
    public void onApplicationCreate(Application application) {
        if (notNull()) {
            mPush.onApplicationCreated(application);
        }
        XServiceManager.getService(IRemotePush.class).startup(application);
    }

    /**
     * The plugin's device id takes precedence; the remote token is used only when no plugin is
     * loaded.
     */
    public String getDeviceId() {
        if (notNull()) {
            return mPush.getDeviceId();
        }
        // without the remote push library either there is no device id (the login's fallback asks here)
        IRemotePush remotePush = XServiceManager.getServiceOrNull(IRemotePush.class);
        return remotePush == null ? null : remotePush.getDeviceToken();
    }

    @Override
    public void init() {
        if (notNull()) {
            mPush.onRegisterPush();
        }
        XServiceManager.getService(IRemotePush.class).init();
    }

    /**
     * tags is a comma-separated list, split without trimming: "a, b" gives "a" and " b". bindType
     * 1 adds, 2 removes, and any other value answers -4. Through the plugin no result is sent from
     * here. Through the remote service each callback sends 0 with the tag, or -1 with the error
     * code and message joined.
     */
    public void pushTag(int bindType, String tags) {
        if (notNull()) {
            switch (bindType) {
                case 1:
                    mPush.addTag(tags.split(","));
                    break;
                case 2:
                    mPush.removeTag(tags.split(","));
                    break;
                default:
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/cloudpush/tags",
                            new BaseResult(-4, "bindType error"));
                    break;
            }
        } else {
            switch (bindType) {
                case 1:
                    XServiceManager.getService(IRemotePush.class).addTag(tags.split(","), new HandleTagCallback() {
                        @Override
                        public void onSuccess(String tag) {
                            DALREMEX.getInstance().sendCB2Unity("papersdk://api/cloudpush/tags",
                                    new BaseResult(0, tag));
                        }

                        @Override
                        public void onError(String errorCode, String msg) {
                            DALREMEX.getInstance().sendCB2Unity("papersdk://api/cloudpush/tags",
                                    new BaseResult(-1, errorCode + msg));
                        }
                    });
                    break;
                case 2:
                    XServiceManager.getService(IRemotePush.class).removeTag(tags.split(","), new HandleTagCallback() {
                        @Override
                        public void onSuccess(String tag) {
                            DALREMEX.getInstance().sendCB2Unity("papersdk://api/cloudpush/tags",
                                    new BaseResult(0, tag));
                        }

                        @Override
                        public void onError(String errorCode, String msg) {
                            DALREMEX.getInstance().sendCB2Unity("papersdk://api/cloudpush/tags",
                                    new BaseResult(-1, errorCode + msg));
                        }
                    });
                    break;
                default:
                    DALREMEX.getInstance().sendCB2Unity("papersdk://api/cloudpush/tags",
                            new BaseResult(-4, "bindType error"));
                    break;
            }
        }
    }

    /**
     * Returns silently when nid, token or device id is empty, so binding needs a login and a
     * device id. The server's reply and any error are only logged.
     */
    public void bindDeviceId(String nid, String token) {
        String deviceId = getDeviceId();

        if (TextUtils.isEmpty(nid) || TextUtils.isEmpty(token) || TextUtils.isEmpty(deviceId))
            return;

        Map<String, String> map = new HashMap<>();
        map.put("nid", nid);
        map.put("token", token);
        // Fixed channel and os values identify this client in the bind request.
        map.put("channel", "1");
        map.put("deviceid", deviceId);
        map.put("os", "Android");
        SimpleRequestPoster.commit(RetrofitClient.create(PushApi.class).bindDeviceId(map),
                new Consumer<BaseSvrResult>() {
                    @Override
                    public void accept(BaseSvrResult result) throws Exception {
                        PGLog.d(result.getRet() + result.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        PGLog.d(throwable.getMessage());
                    }
                });
    }
}
