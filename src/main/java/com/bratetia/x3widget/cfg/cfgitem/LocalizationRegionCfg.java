/*
 * Config row giving a region's default and fallback language codes, keyed by ID as a decimal
 * string.
 */
package com.bratetia.x3widget.cfg.cfgitem;

import com.bratetia.x3widget.cfg.CfgItemBase;

public class LocalizationRegionCfg extends CfgItemBase {
    public int ID;
    public int DefaultLanguage;
    public int FallbackLanguage;

    @Override
    public String getKey() {
        return ID + "";
    }
}
