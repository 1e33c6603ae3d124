/*
 * Supplies one view per stored photo entry to a widget's collection view. Whenever the host
 * signals a data change, the widget's saved settings are fetched again by widget id from the
 * shared local-data manager. The item count and each view come from that snapshot's photo list.
 * Each view holds a bitmap and, when the option is on, the current week and day text.
 */
package com.bratetia.x3widget.function.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bratetia.x3widget.LocalDataMgr;
import com.bratetia.x3widget.LocaleMgr;
import com.bratetia.x3widget.R;
import com.bratetia.x3widget.module.bitmap.BitmapMgr;
import com.bratetia.x3widget.util.DateUtil;

public class PhotoRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private static final String TAG = "PhotoRemoteViewsFactory";
    private Context context;
    private int appWidgetId;
    private PhotoLocalData photoLocalData;

    public PhotoRemoteViewsFactory(Context context, int appWidgetId) {
        this.context = context;
        this.appWidgetId = appWidgetId;
        refreshPhotoLocalData();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDataSetChanged() {
        refreshPhotoLocalData();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        // Returns 0 when no settings exist for the id or the list is absent, so no items are
        // shown.
        return (photoLocalData != null && photoLocalData.photoDataList != null) ? photoLocalData.photoDataList.length : 0;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // A position outside the current list, or missing data, yields no view instead of an index
        // exception.
        if (photoLocalData == null || photoLocalData.photoDataList == null || position < 0 || position >= photoLocalData.photoDataList.length) {
            return null;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_photo_item);
        Bitmap bitmap = BitmapMgr.getInstance().loadConstrainedBitmap(context, photoLocalData.photoDataList[position].photoPath, photoLocalData.photoDataList[position].photoHash, null);
        remoteViews.setImageViewBitmap(R.id.iv_widget_photo_1, bitmap);

        // The date text is recomputed for every item each time it is built, so it reflects when
        // the view was made, not when the settings were saved.
        if(photoLocalData.showTime){
            String weekText = DateUtil.getWeekText(LocaleMgr.getInstance().getLanguage());
            String dayText = DateUtil.getDayText(LocaleMgr.getInstance().getLanguage());
            remoteViews.setTextViewText(R.id.tv_weekDay_item, weekText);
            remoteViews.setTextViewText(R.id.tv_day_item, dayText);
            remoteViews.setViewVisibility(R.id.tv_weekDay_item,View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_day_item,View.VISIBLE);
        } else {
            // INVISIBLE keeps the space of the text views in the layout, unlike GONE.
            remoteViews.setViewVisibility(R.id.tv_weekDay_item,View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.tv_day_item,View.INVISIBLE);
        }
        return remoteViews;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so with stable ids the host matches views across
        // refreshes only by index.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private void refreshPhotoLocalData() {
        // The cast assumes the id belongs to photo settings; any other settings type throws
        // ClassCastException. A missing entry leaves the field null, which getCount and getViewAt
        // handle.
        photoLocalData = (PhotoLocalData) LocalDataMgr.getInstance().getWidgetLocalDataByAppWidgetId(appWidgetId);
    }
}
