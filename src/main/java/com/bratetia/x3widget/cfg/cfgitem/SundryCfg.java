/*
 * Key/value config row keyed by Key; unlike PlayerRichTextCfg, it does not expose Value through
 * ICfgGetValue.
 */
package com.bratetia.x3widget.cfg.cfgitem;

import com.bratetia.x3widget.cfg.CfgItemBase;

public class SundryCfg extends CfgItemBase {
    public String Key;
    public String Value;
    @Override
    public String getKey() {
        return Key;
    }
}
