/*
 * Large-size widget provider; all refresh and alarm logic comes from the base class.
 */
package com.bratetia.x3widget.type;

import com.bratetia.x3widget.PFWidgetType;

public class LargeWidgetProvider extends BaseWidgetProvider {
    @Override
    public PFWidgetType getWidgetType() {
        return PFWidgetType.Large;
    }
}
