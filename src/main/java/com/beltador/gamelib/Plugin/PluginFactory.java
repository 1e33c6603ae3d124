package com.beltador.gamelib.Plugin;

import android.util.SparseArray;

import com.beltador.eki_library.log.PGLog;

/**
 * The plugins by id, each made from its class on first use and kept: 2 pay, 3 push (no push plugin
 * class in this build: PCPush then uses the remote push service), 4 share. A plugin whose class is
 * not in the build is null.
 */
public class PluginFactory {
    public static final int PAY = 2;
    public static final int PUSH = 3;
    public static final int SHARE = 4;

    private static final PluginFactory INSTANCE = new PluginFactory();
    private final SparseArray<Object> plugins = new SparseArray<>();

    public static PluginFactory getInstance() {
        return INSTANCE;
    }

    public synchronized Object getPlugin(int id) {
        Object plugin = plugins.get(id);
        String name = id == PAY ? "com.beltador.pcsdktp.GlobalPay" : id == SHARE ? "com.beltador.pcsdktp.GlobalShare" : null;
        if (plugin == null && name != null) {
            try {
                plugin = Class.forName(name).getDeclaredConstructor().newInstance();
                plugins.put(id, plugin);
            } catch (ReflectiveOperationException e) {
                PGLog.d("no plugin " + id + ": " + e);
            }
        }
        return plugin;
    }
}
