package com.beltador.gamelib.model.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.PCPrefer;
import com.dalmeto.sdk.util.persis.XPref;

import java.util.HashMap;
import java.util.Map;

/** The params of the account server's calls. */
public class UserHelper {
    /** The stored guest account (none before the first guest login) and this device, whose guest the server answers. */
    public static Map<String, String> getGuestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", DALREMEX.getInstance().getChannel());
        params.put("account", PCPrefer.getString(PCPrefer.GUEST_ACCOUNT, ""));
        params.put("password", PCPrefer.getString(PCPrefer.GUEST_PWD, ""));
        params.put("deviceid", XPref.INSTANCE.getDeviceId());
        return params;
    }

    /** The stored guest account and the third-party auth (JSON {userId, token}) to bind to it. */
    public static Map<String, String> getGuestTpParams(String authJson) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", DALREMEX.getInstance().getChannel());
        params.put("account", PCPrefer.getString(PCPrefer.GUEST_ACCOUNT, ""));
        params.put("password", PCPrefer.getString(PCPrefer.GUEST_PWD, ""));
        params.put("extra", authJson);
        JSONObject auth = JSON.parseObject(authJson);
        if (auth != null && auth.containsKey("userId")) {
            params.put("openid", auth.getString("userId"));
        }
        return params;
    }
}
