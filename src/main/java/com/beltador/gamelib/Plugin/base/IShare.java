/*
 * A share plugin shares given data and reports which methods it supports.
 */
package com.beltador.gamelib.Plugin.base;

import com.beltador.gamelib.model.bean.ShareData;

/** The share plugin. */
public interface IShare {
    void share(ShareData shareData);

    boolean isSupportMethod(String method);
}
