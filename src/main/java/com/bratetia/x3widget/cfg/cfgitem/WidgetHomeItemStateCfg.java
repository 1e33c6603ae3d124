/*
 * Config row for a home item state, keyed by ID as a decimal string, with title, content, item
 * type and state codes.
 */
package com.bratetia.x3widget.cfg.cfgitem;

import com.bratetia.x3widget.cfg.CfgItemBase;

public class WidgetHomeItemStateCfg extends CfgItemBase {
    public int ID;
    public String Title;
    public String Content;
    public int ItemType;
    public int ItemState;

    @Override
    public String getKey() {
        return ID + "";
    }
}
