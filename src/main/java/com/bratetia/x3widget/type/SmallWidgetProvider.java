/*
 * Small-size widget provider; all refresh and alarm logic comes from the base class.
 */
package com.bratetia.x3widget.type;

import com.bratetia.x3widget.PFWidgetType;

public class SmallWidgetProvider extends BaseWidgetProvider {

    @Override
    public PFWidgetType getWidgetType() {
        return PFWidgetType.Small;
    }
}
