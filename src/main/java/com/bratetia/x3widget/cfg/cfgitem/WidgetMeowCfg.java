/*
 * Config row for a Meow widget background and frame, keyed by ID as a decimal string. getPath and
 * getFramePath ask BitmapMgr to resolve a load path from Folder, a resource name and a hash-name
 * flag. Each result is kept in a private field, and later calls return it without asking BitmapMgr
 * again.
 */
package com.bratetia.x3widget.cfg.cfgitem;

import com.bratetia.x3widget.cfg.CfgItemBase;
import com.bratetia.x3widget.module.bitmap.BitmapMgr;
import com.bratetia.x3widget.util.StringUtil;

public class WidgetMeowCfg extends CfgItemBase {
    public int ID;
    public String Folder;
    public String BG;
    public boolean UseHashName;
    public String BGHash;
    public String BGFrame;
    public boolean FrameUseHashName;
    public String BGFrameHash;
    public int Man;
    public int GifGroup;

    /**
     * 不落缓存
     **/
    private String path;
    /**
     * The stored path is never cleared, so Folder, BGFrame and FrameUseHashName must be set before
     * the first getFramePath call.
     */
    private String framePath;

    @Override
    public String getKey() {
        return ID + "";
    }

    /**
     * The path is resolved on the first call. If BitmapMgr returns an empty string, the empty
     * check fails again and every later call asks BitmapMgr once more.
     */
    public String getPath() {
        if (StringUtil.isEmpty(path)) {
            path = BitmapMgr.getInstance().getBitmapLoadPath(Folder, BG, UseHashName);
        }
        return path;
    }

    /**
     * Works the same way as getPath, but uses BGFrame and FrameUseHashName.
     */
    public String getFramePath() {
        if (StringUtil.isEmpty(framePath)) {
            framePath = BitmapMgr.getInstance().getBitmapLoadPath(Folder, BGFrame, FrameUseHashName);
        }
        return framePath;
    }
}
