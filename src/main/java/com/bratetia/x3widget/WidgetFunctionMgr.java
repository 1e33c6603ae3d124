/*
 * Chooses the concrete widget implementation for one app widget instance. It picks by the function
 * type parsed from that instance's saved local data. Widgets with no saved data, or with a type
 * that has no case, fall back to OriginalWidget. The widget type, app widget id and context are
 * passed through to the constructor unchanged.
 */
package com.bratetia.x3widget;

import android.content.Context;

import com.bratetia.x3widget.function.base.BaseWidget;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.function.home.HomeWidget;
import com.bratetia.x3widget.function.meow.MeowWidget;
import com.bratetia.x3widget.function.original.OriginalWidget;
import com.bratetia.x3widget.function.pedometer.PedometerWidget;
import com.bratetia.x3widget.function.photo.PhotoWidget;
import com.bratetia.x3widget.function.playerinfo.PlayerInfoWidget;
import com.bratetia.x3widget.function.voicecollect.VoiceCollectWidget;

public class WidgetFunctionMgr {
    static String TAG = "WidgetFunctionMgr";
    static public BaseWidget getFunctionWidget(PFWidgetType widgetType, WidgetLocalData widgetLocalData, int appWidgetId, Context context){
        // Unconfigured instances get OriginalWidget, and it receives null as its local data.
        if(widgetLocalData==null){
            return new OriginalWidget(widgetType, null, appWidgetId, context);
        }
        switch (widgetLocalData.parseToFunctionType()){
            case PlayerInfo:
                return new PlayerInfoWidget(widgetType, widgetLocalData, appWidgetId, context);
            case Photo:
                return new PhotoWidget(widgetType, widgetLocalData, appWidgetId, context);
            case Meow:
                return new MeowWidget(widgetType, widgetLocalData, appWidgetId, context);
            case Pedometer:
                return new PedometerWidget(widgetType, widgetLocalData, appWidgetId, context);
            case VoiceCollect:
                return new VoiceCollectWidget(widgetType, widgetLocalData, appWidgetId, context);
            case Home:
                return new HomeWidget(widgetType, widgetLocalData, appWidgetId, context);
            default:
                // Any function type without its own case lands here. Unlike the null branch above,
                // this one keeps the saved local data.
                return new OriginalWidget(widgetType, widgetLocalData, appWidgetId, context);
        }
    }
}
