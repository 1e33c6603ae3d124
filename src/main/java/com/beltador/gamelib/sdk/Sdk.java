package com.beltador.gamelib.sdk;

import android.app.Application;
import android.content.Context;

/** The legacy SDK's start at each Application stage; its parts come in with the legacy layer. */
public class Sdk {
    public static void attachBaseContext(Application application, Context base) {
    }

    public static void onCreate(Application application) {
    }

    public static void onTerminate(Application application) {
    }
}
