package com.bratetia.x3sdk.permission;

// check app permission
public class DefaultPermissionHandler extends BasePermissionHandler {
}
