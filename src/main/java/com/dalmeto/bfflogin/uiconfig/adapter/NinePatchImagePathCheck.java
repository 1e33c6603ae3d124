package com.dalmeto.bfflogin.uiconfig.adapter;

/** Takes a UI config nine-patch image: an existing file named "*.9.png". */
public class NinePatchImagePathCheck extends ImagePathCheck {
    @Override
    protected void check(String path, Object fieldName) {
        if (!path.endsWith(".9.png")) {
            throw new IllegalArgumentException(fieldName + ": not a .9.png image: " + path);
        }
        super.check(path, fieldName);
    }
}
