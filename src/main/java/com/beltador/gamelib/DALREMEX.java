package com.beltador.gamelib;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltador.eki_library.log.PGLog;
import com.beltador.eki_library.model.networkTool.RetrofitClient;
import com.beltador.eki_library.model.networkTool.SimpleRequestPoster;
import com.beltador.gamelib.Plugin.PCUser;
import com.beltador.gamelib.callback.InteractiveListener;
import com.beltador.gamelib.callback.NetworkConnectionCallback;
import com.beltador.gamelib.constant.RouterUrlType;
import com.beltador.gamelib.model.api.ConfigApi;
import com.beltador.gamelib.model.bean.ServerConfig;
import com.beltador.gamelib.model.bean.result.AntiAddictionResult;
import com.beltador.gamelib.model.bean.result.BaseResult;
import com.beltador.gamelib.utils.RouterHelper;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The legacy SDK's state, and the way its results go to the game (sendCB2Unity). */
public class DALREMEX {
    private static final DALREMEX INSTANCE = new DALREMEX();

    private InteractiveListener mListener;
    private Application application;
    private Activity activity;
    private int subPlatId;
    /** The init params (appId, appKey, channel, region, serverUrl, ...), set once by the game's init. */
    private JSONObject params;
    /** The legacy server's client config, loaded at init. */
    private volatile ServerConfig serverConfig;
    private final List<NetworkConnectionCallback> networkConnectionCallbacks = new CopyOnWriteArrayList<>();

    public static DALREMEX getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(InteractiveListener listener) {
        mListener = listener;
    }

    public int getSubPlatId() {
        return subPlatId;
    }

    public boolean isInitialized() {
        return params != null;
    }

    /**
     * Takes the settings from the init params, then asks the legacy server for its client config, which is kept
     * (getServerConfig) and saved for the next start (PCPrefer.CLIENT_CONFIG); a failed call changes neither.
     */
    public void init(String json) {
        JSONObject parsed = JSON.parseObject(json);
        params = parsed != null ? parsed : new JSONObject();
        SimpleRequestPoster.commit(RetrofitClient.create(ConfigApi.class).clientConfig(getAppId(), getChannel()), result -> {
            if (result.getConfig() != null) {
                serverConfig = result.getConfig();
                PCPrefer.setString(PCPrefer.CLIENT_CONFIG, new Gson().toJson(result));
            }
        }, e -> PGLog.d("client config not loaded: " + e));
    }

    /** The server the legacy calls go to (RetrofitClient). */
    public String getServerUrl() {
        return params == null ? null : params.getString("serverUrl");
    }

    public String getChannel() {
        return params == null ? null : params.getString("channel");
    }

    /** The player's region code (the init params' region), which picks the login agreements. */
    public String getRegion() {
        return params == null ? null : params.getString("region");
    }

    /** The region the account server takes (the init params' region). */
    public String getAssembledRegion() {
        return params == null ? null : params.getString("region");
    }

    /** Whether this is the overseas build (init param oversea). */
    public boolean getOversea() {
        return params != null && params.getBooleanValue("oversea");
    }

    public String getAppId() {
        return params == null ? null : params.getString("appId");
    }

    /** Whether the app is a debug build (debuggable). */
    public boolean isDebugMode(android.content.Context context) {
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getChargeType() {
        return params == null ? null : params.getString("chargeType");
    }

    /** Whether this is the official (own-store) build (init param official): its pay has the pay UI and QR orders. */
    public boolean isOfficial() {
        return params != null && params.getBooleanValue("official");
    }

    /** Whether the app is a debug build (the pay then takes the store's sandbox charge type). */
    public boolean isDebugMode() {
        return application != null && isDebugMode(application);
    }

    /** The signed-in account's type (the login channel), 0 while no one is signed in. */
    public int getAccountType() {
        AntiAddictionResult auth = PCUser.getInstance().getAuth();
        return auth == null ? 0 : auth.getAccounttype();
    }

    /** The legacy server's client config, null until it is loaded. */
    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    /** How often a failed delivery is tried again (init param retryTimes, else 3). */
    public int getRetryTimes() {
        Integer times = params == null ? null : params.getInteger("retryTimes");
        return times == null ? 3 : times;
    }

    /** Who hears the device's connection change (NetworkConnectionReceiver). */
    public void registerNetworkConnectionCallback(NetworkConnectionCallback callback) {
        networkConnectionCallbacks.add(callback);
    }

    public List<NetworkConnectionCallback> getNetworkConnectionCallbacks() {
        return networkConnectionCallbacks;
    }

    public void initCallback(int ret, String msg) {
        sendCB2Unity(RouterUrlType.INIT, new BaseResult(ret, msg));
    }

    public void sendCB2Unity(String url, BaseResult result) {
        sendCB2Unity(url, JSON.toJSONString(result));
    }

    /**
     * Sends a route's result to the game's listener, unless an interceptor takes it; the result is
     * dropped while there is no listener.
     */
    public void sendCB2Unity(String url, String content) {
        if (RouterHelper.interceptResult(url, content)) {
            return;
        }
        InteractiveListener listener = mListener;
        if (listener != null) {
            JSONObject result = new JSONObject(true);
            result.put("url", url);
            result.put("content", content);
            listener.onResult(result.toJSONString());
        }
    }

    /** Sends a result made as the game gets it (a CallBackEntity's JSON: url, content), past the interceptors. */
    public void sendCB2Unity(String json) {
        InteractiveListener listener = mListener;
        if (listener != null) {
            listener.onResult(json);
        }
    }
}
