/*
 * Config row for a home widget text entry with an optional icon, keyed by ID as a decimal string.
 * It implements IHomeMessageFilter in the same way as WidgetHomeMessageCfg. The icon is stored as
 * a name, a UseHashName flag, a hash and a Folder.
 */
package com.bratetia.x3widget.cfg.cfgitem;

import com.bratetia.x3widget.cfg.CfgItemBase;
import com.bratetia.x3widget.function.home.IHomeMessageFilter;

public class WidgetHomeTextCfg extends CfgItemBase implements IHomeMessageFilter {
    public int ID;
    public String Text;
    public String Icon;
    public boolean Icon_UseHashName;
    public String Icon_Hash;
    public String Folder;
    public int Man;
    public int Type;
    public int Weight;
    public int Group;
    public int ShowState;
    public int[] ShowValue;

    @Override
    public String getKey() {
        return ID + "";
    }

    @Override
    public int getId() {
        return ID;
    }

    /**
     * Returns the array field itself, not a copy; changing its elements alters this row.
     */
    @Override
    public int[] getShowValue() {
        return ShowValue;
    }

    @Override
    public int getMan() {
        return Man;
    }

    @Override
    public int getType() {
        return Type;
    }

    @Override
    public int getGroup() {
        return Group;
    }

    @Override
    public int getShowState() {
        return ShowState;
    }

    @Override
    public int getWeight() {
        return Weight;
    }
}
