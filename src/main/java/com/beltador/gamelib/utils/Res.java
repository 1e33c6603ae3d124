/*
 * Looks up a string by id through the DALREMEX singleton's application, so callers need no context
 * of their own.
 */
package com.beltador.gamelib.utils;

import com.beltador.gamelib.DALREMEX;

/** The app's resources. */
public class Res {
    public static String getString(int id) {
        return DALREMEX.getInstance().getApplication().getString(id);
    }
}
