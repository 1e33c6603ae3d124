package com.bratetia.x3sdk.wwise;

import com.bratetia.x3sdk.aliyun.AbsActivityLifecycleCallback;

/** The lifecycle callbacks Entry registers on the game activity while the audio service runs. */
public class ActivityLifecycleDelegate extends AbsActivityLifecycleCallback {
}
