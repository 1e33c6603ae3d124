/*
 * A role-data bean the game fills in: an int data type and string fields for the role, its level,
 * zone and server, each with plain accessors. It implements IUserInfoService.RoleInfo, so an
 * instance can be passed wherever that interface's role info is expected. getRoleLevel is marked
 * as implementing a method of that interface. Nothing here checks or converts the values.
 */
package com.beltador.gamelib.model.bean;

import com.dalmeto.user.api.IUserInfoService;

/** The game's role data, as the game submits it (papersdk://api/account/submitdata). */
public class GameData implements IUserInfoService.RoleInfo {
    /**
     * dataType is a primitive int, so it reads 0 when the game's data leaves it out.
     */
    private int dataType;
    private String roleId;
    private String roleName;
    /**
     * roleLevel is kept as a String, not a number, matching the String that the overriding
     * getRoleLevel returns.
     */
    private String roleLevel;
    private String zoneId;
    private String serverId;
    private String serverName;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    @Override
    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
