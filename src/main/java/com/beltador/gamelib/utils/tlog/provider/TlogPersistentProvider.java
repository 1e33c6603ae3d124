package com.beltador.gamelib.utils.tlog.provider;

import com.alibaba.fastjson.JSON;
import com.beltador.gamelib.utils.tlog.TLogUtil;
import com.dalmeto.sdk.util.persis.XPref;

/** The device's ids as they were at the app's first run, kept from then on. */
public class TlogPersistentProvider {
    private static final String KEY = "tlog_first_install";

    public static class Data {
        public String firstInsAndroidID;
        /** No advertising id service here: none. */
        public String firstInsGaid;
    }

    public static synchronized Data getData() {
        Data data = JSON.parseObject(XPref.INSTANCE.getString(KEY, null), Data.class);
        if (data == null) {
            data = new Data();
            data.firstInsAndroidID = TLogUtil.Device.androidId();
            XPref.INSTANCE.putString(KEY, JSON.toJSONString(data));
        }
        return data;
    }
}
