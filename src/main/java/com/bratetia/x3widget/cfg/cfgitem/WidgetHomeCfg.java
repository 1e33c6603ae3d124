/*
 * Config row for a home widget, keyed by ID as a decimal string, carrying a name and message and
 * text group ids.
 */
package com.bratetia.x3widget.cfg.cfgitem;

import com.bratetia.x3widget.cfg.CfgItemBase;

public class WidgetHomeCfg extends CfgItemBase {
    public int ID;
    public int MessageGroupId;
    public int TextGroupId;
    public String Name;

    @Override
    public String getKey() {
        return ID + "";
    }
}
