/*
 * Resolves a login screen's resource name to its int id at run time with Resources.getIdentifier,
 * in the app's own package, for the types id, string and layout.
 */
package com.beltador.login;

import android.content.Context;

/** The login screens' resources looked up by name in the app's resources. */
public class ResourceHelper {
    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getString(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getLayout(Context context, String name) {
        return get(context, name, "layout");
    }

    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers get 0
        // for a missing name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
