package com.bratetia.x3sdk.wwise;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

/** What Entry and AudioCtrlService share: the game activity, the service and their classes. */
public class AudioContext {
    public static Activity CurrentMainActivity;
    public static Class<?> CurrentServiceClass;
    public static Class<?> CurrentActivityClass;
    public static Context CurrentApplicationContext;
    public static Service CurrentService;
}
