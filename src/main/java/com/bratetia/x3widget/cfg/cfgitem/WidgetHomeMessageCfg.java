/*
 * Config row for a home widget message, keyed by ID as a decimal string (ID 42 gives "42"). It
 * implements IHomeMessageFilter by returning its public fields unchanged. Filtering code can
 * therefore read id, type, weight, group, man and show state the same way for this class and
 * WidgetHomeTextCfg.
 */
package com.bratetia.x3widget.cfg.cfgitem;

import com.bratetia.x3widget.cfg.CfgItemBase;
import com.bratetia.x3widget.function.home.IHomeMessageFilter;

public class WidgetHomeMessageCfg extends CfgItemBase implements IHomeMessageFilter {
    public int ID;
    public String Text;
    public int Type;
    public int Weight;
    public int Group;
    public int Man;
    public int ShowState;
    /**
     * TextType is not exposed through IHomeMessageFilter, so callers must read it from this field.
     */
    public int[] ShowValue;
    public int[] TextType;

    @Override
    public String getKey() {
        return ID + "";
    }

    @Override
    public int getId() {
        return ID;
    }

    /**
     * Returns the array field itself, so a caller that changes its elements changes this row's
     * data.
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
