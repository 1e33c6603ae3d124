/*
 * Lets a plugin say whether it supports a method named by string.
 */
package com.beltador.gamelib.Plugin.base;

public interface IPlugin {
    boolean isSupportMethod(String method);
}
