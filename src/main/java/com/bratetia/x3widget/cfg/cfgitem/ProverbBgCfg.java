/*
 * Config row for one proverb background set, keyed by ID as a decimal string. Each image (big,
 * middle, frame, bubble) is stored as a name, a UseHashName flag and a hash, all under one Folder.
 */
package com.bratetia.x3widget.cfg.cfgitem;

import com.bratetia.x3widget.cfg.CfgItemBase;

public class ProverbBgCfg extends CfgItemBase {
    public int ID;
    public String Folder;
    public String BGBig;
    public boolean BGBig_UseHashName;
    public String BGBig_Hash;
    public String BGMiddle;
    public boolean BGMiddle_UseHashName;
    public String BGMiddle_Hash;
    /**
     * BGGroup shares its name with ProverbCfg.BGGroup.
     */
    public int BGGroup;
    public String BGFrame;
    public boolean BGFrame_UseHashName;
    public String BGFrame_Hash;
    public String Bubble;
    public boolean Bubble_UseHashName;
    public String Bubble_Hash;

    @Override
    public String getKey() {
        return ID + "";
    }

}
