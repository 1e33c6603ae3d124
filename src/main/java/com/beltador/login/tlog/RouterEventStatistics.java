/*
 * Forwards router events to TLogEvent, passing null for its first and last arguments.
 */
package com.beltador.login.tlog;

import com.beltador.compat.tlog.TLogEvent;

public class RouterEventStatistics {

    public static void report(String scene, String result, String extra, int ev1, int ev2) {
        TLogEvent.reportRouterEvent(null, scene, result, extra, ev1, ev2, null);
    }
}
