/*
 * Config row for a proverb, keyed by ID as a decimal string, with Man and BGGroup values.
 */
package com.bratetia.x3widget.cfg.cfgitem;

import com.bratetia.x3widget.cfg.CfgItemBase;

public class ProverbCfg extends CfgItemBase {
    public int ID;
    public int Man;
    public int BGGroup;

    @Override
    public String getKey() {
        return ID + "";
    }
}
