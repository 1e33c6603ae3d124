/*
 * Config row for a frame-by-frame animation, keyed by its StringKey rather than a numeric ID;
 * FrameList holds the frame details.
 */
package com.bratetia.x3widget.cfg.cfgitem;

import com.bratetia.x3widget.cfg.CfgItemBase;

public class GifImgCfg extends CfgItemBase {
    public String Folder;
    public String Prefix;
    public boolean UseHashName;
    public GifImgFrame[] FrameList;
    public String StringKey;

    @Override
    public String getKey() {
        return StringKey;
    }
}
