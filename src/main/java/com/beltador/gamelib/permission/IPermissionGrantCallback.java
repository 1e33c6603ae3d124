package com.beltador.gamelib.permission;

/** Called when the user has answered a permission request. */
public interface IPermissionGrantCallback {
    void result(int requestCode);
}
