package com.beltador.gamelib.model.helper;

import com.beltador.gamelib.Plugin.PCUser;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** The params of the legacy server's youth charge call. */
public class ChargeHelper {
    /** The signed-in account, the role, its age and limit, and the money charged; unset ones are left out. */
    public static Map<String, String> getReportParams(String roleId, String zoneId, int age, int limit, int preMoney, String currency) {
        Map<String, String> params = new HashMap<>();
        params.put("nid", PCUser.getInstance().getNid());
        params.put("token", PCUser.getInstance().getToken());
        params.put("roleid", roleId);
        params.put("zoneid", zoneId);
        params.put("age", String.valueOf(age));
        params.put("limit", String.valueOf(limit));
        params.put("premoney", String.valueOf(preMoney));
        params.put("currency", currency);
        params.values().removeIf(Objects::isNull); // a form field has a value
        return params;
    }
}
