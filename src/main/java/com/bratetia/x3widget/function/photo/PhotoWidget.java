/*
 * Renders a photo widget from its saved settings onto the remote views supplied by the base
 * widget. A list of two or more photos goes to a collection view backed by the photo service. A
 * single photo, taken from the list or from the standalone path, is drawn straight into the image
 * view. Each branch toggles which of the two views is visible and whether the single-photo date
 * text shows. The layout is picked from the flip-rate setting.
 */
package com.bratetia.x3widget.function.photo;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.bratetia.x3widget.LocaleMgr;
import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.R;
import com.bratetia.x3widget.function.base.BaseWidget;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.module.bitmap.BitmapMgr;
import com.bratetia.x3widget.util.DateUtil;

public class PhotoWidget extends BaseWidget {
    private static final String TAG = "PhotoWidget";
    private final PhotoLocalData photoLocalData;

    public PhotoWidget(PFWidgetType widgetType, WidgetLocalData widgetLocalData, int appWidgetId, Context context) {
        super(widgetType, widgetLocalData, appWidgetId, context);
        photoLocalData = (PhotoLocalData) widgetLocalData;
    }

    @Override
    public void updateWidgetUI(boolean manualRefresh) {
        boolean hasPhotoDataList = photoLocalData.photoDataList != null && photoLocalData.photoDataList.length > 0;
        // Without a path or a non-empty list there is nothing to draw, so the views are left as
        // they were.
        if (photoLocalData.photoPath == null && !hasPhotoDataList) return;
        // Text is set here for both branches but is only shown in the single-photo case, through
        // setSingleTimeVisibility. List items carry their own date text.
        if(photoLocalData.showTime){
            String weekText = DateUtil.getWeekText(LocaleMgr.getInstance().getLanguage());
            String dayText = DateUtil.getDayText(LocaleMgr.getInstance().getLanguage());
            remoteViews.setTextViewText(R.id.tv_weekDay_single, weekText);
            remoteViews.setTextViewText(R.id.tv_day_single, dayText);
        }
        if (hasPhotoDataList) {
            // 单独处理需要更新的图片视图
            if (photoLocalData.photoDataList.length > 1) {
                Intent intent = new Intent(context, PhotoWidgetService.class);
                intent.putExtra("WidgetId", appWidgetId);
                // A data URI that differs per widget id keeps the service intents from comparing
                // equal, because Intent.filterEquals ignores extras. Without it, several widgets
                // could end up sharing one factory.
                intent.setData(Uri.parse("widget://photo/" + appWidgetId));
                remoteViews.setRemoteAdapter(R.id.adapter_widget_photo, intent);
                // Makes the host call onDataSetChanged on the factory, which reads the settings
                // again so that added or removed photos appear.
                AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.adapter_widget_photo);
                remoteViews.setViewVisibility(R.id.adapter_widget_photo, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_widget_photo_1, View.INVISIBLE);
                setSingleTimeVisibility(false);
            } else {
                // The standalone path and hash take precedence over the first list entry. For
                // example, a one-entry list with photoPath also set shows photoPath.
                String photoPath = photoLocalData.photoPath != null ? photoLocalData.photoPath : photoLocalData.photoDataList[0].photoPath;
                String photoHash = photoLocalData.photoHash != null ? photoLocalData.photoHash : photoLocalData.photoDataList[0].photoHash;
                Bitmap bitmap = BitmapMgr.getInstance().loadConstrainedBitmap(context, photoPath, photoHash, null);
                // If the bitmap fails to load, the views keep their previous image and visibility.
                if (bitmap != null) {
                    remoteViews.setImageViewBitmap(R.id.iv_widget_photo_1, bitmap);
                    remoteViews.setViewVisibility(R.id.adapter_widget_photo, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.iv_widget_photo_1, View.VISIBLE);
                    setSingleTimeVisibility(true);
                }
            }
        } else {
            Bitmap bitmap = BitmapMgr.getInstance().loadConstrainedBitmap(context, photoLocalData.photoPath, photoLocalData.photoHash, null);
            if (bitmap != null) {
                remoteViews.setImageViewBitmap(R.id.iv_widget_photo_1, bitmap);
                remoteViews.setViewVisibility(R.id.adapter_widget_photo, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.iv_widget_photo_1, View.VISIBLE);
                setSingleTimeVisibility(true);
            }
        }
    }

    private void setSingleTimeVisibility(boolean isPhotoListSingle){
        // Date text shows only when a single image is displayed and the setting is on. The list
        // branch passes false, so the text stays hidden even when showTime is true.
        int visibility = (isPhotoListSingle && photoLocalData.showTime) ? View.VISIBLE : View.INVISIBLE;
        remoteViews.setViewVisibility(R.id.tv_day_single,visibility);
        remoteViews.setViewVisibility(R.id.tv_weekDay_single,visibility);
    }

    @Override
    public int getLayoutId(PFWidgetType widgetType) {
        // Relies on the lookup's fallback, so an unknown stored value picks the default layout,
        // the same as Medium.
        switch (PhotoFlipRateType.getByValue(photoLocalData.flipRateType)){
            case Fast:
                return R.layout.widget_photo_single_fast;
            case Slow:
                return R.layout.widget_photo_single_slow;
            default:
                return R.layout.widget_photo_single;
        }
    }

    @Override
    public int getButtonResId(PFWidgetType widgetType) {
        return R.id.widget_function_btn_jump_app;
    }
}
