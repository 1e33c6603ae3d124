/*
 * Plain record of what one widget instance is bound to: the player, the function and widget type
 * stored as ints, the image, a timestamp and the widget name. The parse methods map the two type
 * ints back to their enums.
 */
package com.bratetia.x3widget.function.base;

import com.bratetia.x3widget.PFFunctionType;
import com.bratetia.x3widget.PFWidgetType;

public class WidgetLocalData {
    public String dataKey;
    // Widget上绑定的玩家UID
    public long playerUid;
    public String playerShowUid;
    public String playerName;
    public int functionType;
    public int widgetType;
    // 图片名
    public String imgName;
    public String imageHash;
    public long timestamp;
    // widget名字
    public String widgetName;

    public PFWidgetType parseToWidgetType(){
        return PFWidgetType.getByValue(widgetType);
    }
    public PFFunctionType parseToFunctionType(){
        return PFFunctionType.getByValue(functionType);
    }

}
