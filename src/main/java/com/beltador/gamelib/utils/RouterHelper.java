/*
 * Keeps one shared, ordered list of route interceptors of two unrelated interface types and runs a
 * route or a result through them. Both passes walk the list front to back, calling the method each
 * interceptor's own type defines. They stop at the first true, which means the route or result is
 * taken, so later interceptors never see it.
 */
package com.beltador.gamelib.utils;

import com.beltador.gamelib.router.interceptor.RouterInterceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the route interceptors (both forms), in order: each sees a route before PCRouter handles it
 * and each result before it goes to the game; the first that takes one ends it.
 */
public class RouterHelper {
    /**
     * Object lets both interceptor types share one order; copy-on-write lets a pass iterate while
     * another thread adds, each pass seeing a snapshot.
     */
    private static final List<Object> interceptors = new CopyOnWriteArrayList<>();

    public static void addInterceptorFirst(RouterInterceptor interceptor) {
        // It is asked before all interceptors added so far; of two added first, the later runs
        // before the earlier.
        interceptors.add(0, interceptor);
    }

    public static void addInterceptor(RouterInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    public static void addInterceptor(com.beltador.compat.router.RouterInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    public static boolean interceptRoute(String route, String params) {
        for (Object interceptor : interceptors) {
            // Anything not of the gamelib type is cast to the compat type; only the add methods
            // fill the list, so the cast holds.
            if (interceptor instanceof RouterInterceptor
                    ? ((RouterInterceptor) interceptor).interceptBeforeRoute(route, params)
                    : ((com.beltador.compat.router.RouterInterceptor) interceptor).interceptOnEnter(route, params)) {
                return true;
            }
        }
        // No interceptor took the route, which is also the answer for an empty list, so the caller
        // goes on.
        return false;
    }

    public static boolean interceptResult(String route, String content) {
        for (Object interceptor : interceptors) {
            if (interceptor instanceof RouterInterceptor
                    ? ((RouterInterceptor) interceptor).intercept(route, content)
                    : ((com.beltador.compat.router.RouterInterceptor) interceptor).interceptOnResult(route, content)) {
                return true;
            }
        }
        // False means the result was not taken and goes on to the game.
        return false;
    }
}
