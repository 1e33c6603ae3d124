/*
 * Key/value config row that exposes both halves: Key through getKey and Value through
 * ICfgGetValue, so lookups can fetch the value by key.
 */
package com.bratetia.x3widget.cfg.cfgitem;

import com.bratetia.x3widget.cfg.CfgItemBase;
import com.bratetia.x3widget.cfg.ICfgGetValue;

public class PlayerRichTextCfg extends CfgItemBase implements ICfgGetValue {
    public String Key;
    public String Value;
    @Override
    public String getKey() {
        return Key;
    }

    @Override
    public String getValue() {
        return Value;
    }
}
