/*
 * Base record for the per-widget runtime data that BaseWidget loads and saves, carrying a data key
 * and the two type ints that the parse methods map to enums.
 */
package com.bratetia.x3widget.function.base;

import com.bratetia.x3widget.PFFunctionType;
import com.bratetia.x3widget.PFWidgetType;

public class WidgetRuntimeData {
    public String dataKey;
    public int widgetType;
    public int functionType;
    public PFWidgetType parseToWidgetType(){
        return PFWidgetType.getByValue(widgetType);
    }

    public PFFunctionType parseToFunctionType(){
        return PFFunctionType.getByValue(functionType);
    }
}
