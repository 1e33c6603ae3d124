package com.dalmeto.sdk.base.utils;

import android.content.Context;

/** Resources looked up by name; 0 when there is none. */
public class ResourceHelper {
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
