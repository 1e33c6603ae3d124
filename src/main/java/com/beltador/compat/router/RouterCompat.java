/*
 * Lets the older layer register its route interceptors with the SDK's RouterHelper.
 */
package com.beltador.compat.router;

import com.beltador.gamelib.utils.RouterHelper;

public class RouterCompat {
    public static void addInterceptor(RouterInterceptor interceptor) {
        RouterHelper.addInterceptor(interceptor);
    }
}
