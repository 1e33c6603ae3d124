/*
 * Maps widget sizes (PFWidgetType) and widget functions (PFFunctionType) to the provider, config
 * activity, local-data and TLog-data classes that handle them. It also decodes those two types
 * from a local-data key and writes text into RemoteViews with optional HTML or strikethrough
 * styling. The lookups are plain switches, so a new enum value needs a matching case here, or
 * callers get null or a base class.
 */
package com.bratetia.x3widget.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.RemoteViews;

import androidx.core.text.HtmlCompat;

import com.bratetia.x3widget.PFFunctionType;
import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.configActivity.LargeWidgetConfigActivity;
import com.bratetia.x3widget.configActivity.MediumWidgetConfigActivity;
import com.bratetia.x3widget.configActivity.SmallWidgetConfigActivity;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.function.base.WidgetTLogData;
import com.bratetia.x3widget.function.home.HomeInfoLocalData;
import com.bratetia.x3widget.function.home.HomeTLogData;
import com.bratetia.x3widget.function.meow.MeowLocalData;
import com.bratetia.x3widget.function.meow.MeowTLogData;
import com.bratetia.x3widget.function.pedometer.PedometerLocalData;
import com.bratetia.x3widget.function.pedometer.PedometerTLogData;
import com.bratetia.x3widget.function.photo.PhotoLocalData;
import com.bratetia.x3widget.function.playerinfo.PlayerInfoLocalData;
import com.bratetia.x3widget.function.voicecollect.VoiceCollectLocalData;
import com.bratetia.x3widget.function.voicecollect.VoiceCollectTLogData;
import com.bratetia.x3widget.type.LargeWidgetProvider;
import com.bratetia.x3widget.type.MediumWidgetProvider;
import com.bratetia.x3widget.type.SmallWidgetProvider;

public class WidgetUtil {

    /**
     * Returns null for any widget type other than Small, Medium or Large; as with any enum switch,
     * a null widgetType throws NullPointerException.
     */
    public static Class<?> getWidgetProviderClass(PFWidgetType widgetType) {
        Class<?> cls = null;
        switch (widgetType) {
            case Small:
                cls = SmallWidgetProvider.class;
                break;
            case Medium:
                cls = MediumWidgetProvider.class;
                break;
            case Large:
                cls = LargeWidgetProvider.class;
                break;
        }
        return cls;
    }

    /**
     * Uses the same mapping as getWidgetProviderClass but for config activities, and also returns
     * null for unmatched types.
     */
    public static Class<?> getWidgetConfigActivityClass(PFWidgetType widgetType) {
        Class<?> cls = null;
        switch (widgetType) {
            case Small:
                cls = SmallWidgetConfigActivity.class;
                break;
            case Medium:
                cls = MediumWidgetConfigActivity.class;
                break;
            case Large:
                cls = LargeWidgetConfigActivity.class;
                break;
        }
        return cls;
    }

    /**
     * Starts from the base WidgetLocalData class, so a function type with no case here still gets
     * a usable class instead of null.
     */
    public static Class<? extends WidgetLocalData> getWidgetLocalDataClass(
        PFFunctionType functionType
    ) {
        Class<? extends WidgetLocalData> cls = WidgetLocalData.class;
        switch (functionType) {
            case PlayerInfo:
                cls = PlayerInfoLocalData.class;
                break;
            case Photo:
                cls = PhotoLocalData.class;
                break;
            case Meow:
                cls = MeowLocalData.class;
                break;
            case VoiceCollect:
                cls = VoiceCollectLocalData.class;
                break;
            case Pedometer:
                cls = PedometerLocalData.class;
                break;
            case Home:
                cls = HomeInfoLocalData.class;
                break;
        }

        return cls;
    }

    /**
     * Only Meow, VoiceCollect, Pedometer and Home have their own TLog class; PlayerInfo, Photo and
     * any other type fall back to the base WidgetTLogData.
     */
    public static Class<? extends WidgetTLogData> getWidgetTLogDataClass(
        PFFunctionType functionType
    ) {
        Class<? extends WidgetTLogData> cls = WidgetTLogData.class;
        switch (functionType) {
            case Meow:
                cls = MeowTLogData.class;
                break;
            case VoiceCollect:
                cls = VoiceCollectTLogData.class;
                break;
            case Pedometer:
                cls = PedometerTLogData.class;
                break;
            case Home:
                cls = HomeTLogData.class;
                break;
        }

        return cls;
    }

    /**
     * 通过LocalData key获取小组件类型
     */
    public static PFWidgetType getWidgetTypeByKey(String widgetLocalDataKey) {
        // The key is split on "_" and its second field is parsed as the widget type value, so
        // "a_2_5" gives getByValue(2). A key with fewer than two underscores throws
        // ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException.
        return PFWidgetType.getByValue(Integer.parseInt(widgetLocalDataKey.split("_")[1]));
    }

    /**
     * 通过LocalData key获取小组件功能类型
     */
    public static PFFunctionType getFunctionTypeByKey(String widgetLocalDataKey) {
        // Reads the third "_"-separated field of the same key, so "a_2_5" gives getByValue(5),
        // with the same exceptions for short or non-numeric keys.
        return PFFunctionType.getByValue(Integer.parseInt(widgetLocalDataKey.split("_")[2]));
    }

    /**
     * asHtml takes precedence over strikethrough when both are true. Empty text
     * always writes "" to the view.
     */
    public static void setTextViewText(RemoteViews remoteViews, int viewId, String text, boolean asHtml, boolean strikethrough) {
        if (!StringUtil.isEmpty(text))
        {
            if(asHtml)
            {
                // FROM_HTML_MODE_LEGACY separates block-level elements with two newlines, and the
                // resulting Spanned keeps tags such as bold as styling spans.
                remoteViews.setTextViewText(viewId, HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
            else if(strikethrough)
            {
                SpannableString spannableString = new SpannableString(text);
                // The span covers the whole text from 0 to its length, and
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing over text inserted at either
                // edge.
                spannableString.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                remoteViews.setTextViewText(viewId, spannableString);
            }else{
                remoteViews.setTextViewText(viewId, text);
            }
        }
        else
        {
            // Writing "" rather than skipping the call makes the view show nothing, instead of
            // keeping text from the layout or an earlier update.
            remoteViews.setTextViewText(viewId, "");
        }
    }
}
