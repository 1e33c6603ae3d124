package com.beltador.compat;

import com.beltador.compat.lifecycle.SimpleActivityLifecycleDelegate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The legacy SDK's hooks for the modules: its activity lifecycle listeners (the adapter's SdkActivityCallback calls them). */
public class DALREMEXCompat {
    private static final List<SimpleActivityLifecycleDelegate> LISTENERS = new CopyOnWriteArrayList<>();

    public static void addActivityLifeCycleListener(SimpleActivityLifecycleDelegate listener) {
        LISTENERS.add(listener);
    }

    public static List<SimpleActivityLifecycleDelegate> getActivityLifeCycleListeners() {
        return LISTENERS;
    }
}
