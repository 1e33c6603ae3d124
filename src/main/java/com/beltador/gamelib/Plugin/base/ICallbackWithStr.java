/*
 * A one-method callback that hands back its result as a string.
 */
package com.beltador.gamelib.Plugin.base;

public interface ICallbackWithStr {
    void callback(String result);
}
