/*
 * Receives the PermissionInfo that PermissionInfoUtils.getPermissionInfo builds, called before
 * that method returns.
 */
package com.beltador.gamelib.permission;

import com.beltador.gamelib.model.bean.PermissionInfo;

public interface IGetPermissionInfoCallback {
    void result(PermissionInfo permissionInfo);
}
