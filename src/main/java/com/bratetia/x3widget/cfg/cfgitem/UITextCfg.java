/*
 * UI text entry keyed by Key; Value is read directly as a public field, with no getter.
 */
package com.bratetia.x3widget.cfg.cfgitem;

import com.bratetia.x3widget.cfg.CfgItemBase;

public class UITextCfg extends CfgItemBase {
    public String Key;
    public String Value;
    @Override
    public String getKey() {
        return Key;
    }
}
