package com.beltador.gamelib.Plugin;

/** A front that loads its plugin (PCPay, PCPush). */
public interface PluginHolder {
    void init();
}
