package com.beltador.gamelib;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.beltador.gamelib.callback.InteractiveListener;

/** The legacy SDK's state, and the way its results go to the game (sendCB2Unity). */
public class DALREMEX {
    private static final DALREMEX INSTANCE = new DALREMEX();

    private InteractiveListener mListener;
    private Activity activity;
    private int subPlatId;

    public static DALREMEX getInstance() {
        return INSTANCE;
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

    /** Sends a route's result to the game's listener; the result is dropped while there is none. */
    public void sendCB2Unity(String url, String content) {
        InteractiveListener listener = mListener;
        if (listener != null) {
            JSONObject result = new JSONObject(true);
            result.put("url", url);
            result.put("content", content);
            listener.onResult(result.toJSONString());
        }
    }
}
