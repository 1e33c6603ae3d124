/*
 * Feeds the rows of the home widget's collection view to Android's RemoteViewsService. Each
 * onDataSetChanged reloads the HomeInfoLocalData for its appWidgetId from LocalDataMgr, then
 * refreshes and sorts it. getCount caps the rows at three, and getViewAt builds one row from the
 * item at that position. homeHasSetBg switches the text colours, icon set and divider between the
 * default and DIY themes. Failures are logged with appWidgetId and theme, then turned into a zero
 * count or a null view instead of being thrown.
 */
package com.bratetia.x3widget.function.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.ContextCompat;

import com.bratetia.x3widget.LocalDataMgr;
import com.bratetia.x3widget.R;
import com.bratetia.x3widget.X3Log;
import com.bratetia.x3widget.util.WidgetUtil;

/**
 * 写自己的用户信息，内容展示区的实现
 */

public class HomeRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private static final String TAG = "HomeRemoteViewsFactory";

    /**
     * Indexed by item type value minus one, so type values 1 to 5 map to icon_01 to icon_05.
     */
    private static final int[] ITEM_ICON_RES_IDS_DEFAULT = {R.drawable.a2_outgame_set_widget_myhome_01_icon_01, R.drawable.a2_outgame_set_widget_myhome_01_icon_02, R.drawable.a2_outgame_set_widget_myhome_01_icon_03, R.drawable.a2_outgame_set_widget_myhome_01_icon_04, R.drawable.a2_outgame_set_widget_myhome_01_icon_05};//占位数组需要完全配置所有展示样式
    private static final int[] ITEM_ICON_RES_IDS_DIY = {R.drawable.a2_outgame_set_widget_myhome_02_icon_01, R.drawable.a2_outgame_set_widget_myhome_02_icon_02, R.drawable.a2_outgame_set_widget_myhome_02_icon_03, R.drawable.a2_outgame_set_widget_myhome_02_icon_04, R.drawable.a2_outgame_set_widget_myhome_02_icon_05};//占位数组需要完全配置所有展示样式

    // 默认主题和diy主题对应的分隔线资源id
    private static final int[] HOME_ITEM_DIVIDER_RES_IDS = {
            R.drawable.a2_outgame_set_widget_myhome_01_line_01,
            R.drawable.a2_outgame_set_widget_myhome_02_line_01};

    // 最多展示的条目数
    private static final int MAX_SHOW_ITEM_COUNT = 3;
    private final int appWidgetId;
    private final boolean homeHasSetBg;
    private final Context context;
    /**
     * Not final because refreshHomeLocalData replaces it; the constructor's value is used only
     * until the first onDataSetChanged.
     */
    private HomeInfoLocalData homeInfoLocalData;

    /**
     * Null arguments are logged but kept; each later method checks them before use.
     */
    public HomeRemoteViewsFactory(Context context, HomeInfoLocalData homeInfoLocalData, int appWidgetId, boolean homeHasSetBg) {
        this.context = context;
        this.homeInfoLocalData = homeInfoLocalData;
        this.appWidgetId = appWidgetId;
        this.homeHasSetBg = homeHasSetBg;
        if (context == null) {
            X3Log.e(TAG, "constructor: context is null, " + logPrefix());
        }
        if (homeInfoLocalData == null) {
            X3Log.e(TAG, "constructor: homeInfoLocalData is null, " + logPrefix());
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDataSetChanged() {
        // 刷新home小组件数据
        // 重新获取home小组件的local data
        refreshHomeLocalData();
        if (homeInfoLocalData == null) {
            X3Log.e(TAG, "onDataSetChanged: homeInfoLocalData is null, " + logPrefix());
            return;
        }
        // refresh and sort share one try, so an exception in refresh skips sort and leaves the
        // earlier order.
        try {
            homeInfoLocalData.refresh(); // 遍历执行每项的 refresh 接口
            homeInfoLocalData.sort(); // 优先显示项置前
        } catch (Throwable e) {
            X3Log.e(TAG, "onDataSetChanged: exception|" + e + ", " + logPrefix());
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        try {
            if (homeInfoLocalData == null || homeInfoLocalData.homeInfoItemDataArray == null) {
                X3Log.e(TAG, "getCount: homeInfoLocalData or homeInfoItemDataArray is null, "
                        + "homeInfoLocalData=" + (homeInfoLocalData != null)
                        + ", array=" + (homeInfoLocalData != null && homeInfoLocalData.homeInfoItemDataArray != null)
                        + ", " + logPrefix());
                return 0;
            }
            // Example: five items give three rows; getViewAt still accepts any index below the
            // full array length.
            return Math.min(homeInfoLocalData.homeInfoItemDataArray.length, MAX_SHOW_ITEM_COUNT);
        } catch (Throwable e) {
            X3Log.e(TAG, "getCount: exception|" + e + ", " + logPrefix());
        }

        return 0;
    }

    @Override
    public RemoteViews getViewAt(int position) {

        try {
            if (context == null) {
                X3Log.e(TAG, "getViewAt: context is null, position=" + position + ", " + logPrefix());
                return null;
            }

            if (homeInfoLocalData == null || homeInfoLocalData.homeInfoItemDataArray == null) {
                X3Log.e(TAG, "getViewAt: homeInfoLocalData or homeInfoItemDataArray is null, "
                        + "position=" + position
                        + ", " + logPrefix());
                return null;
            }
            if (position < 0 || position >= homeInfoLocalData.homeInfoItemDataArray.length) {
                X3Log.e(TAG, "getViewAt: position out of range, position=" + position
                        + ", arrayLength=" + homeInfoLocalData.homeInfoItemDataArray.length
                        + ", " + logPrefix());
                return null;
            }
            HomeInfoItemData itemData = homeInfoLocalData.homeInfoItemDataArray[position];
            if (itemData == null) {
                X3Log.e(TAG, "getViewAt: itemData is null, position=" + position
                        + ", " + logPrefix());
                return null;
            }
            final int mainColor = HomeWidget.getMainTvTextColor(context, homeHasSetBg);

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_home_item);

            remoteViews.setTextColor(R.id.tv_item_name, mainColor);
            remoteViews.setTextColor(R.id.tv_item_title, mainColor);
            // Holds a colour resource id first and is then overwritten with the resolved colour
            // value.
            int color = R.color.widget_home_diy_sub_content;
            if (!homeHasSetBg) {//不是diy的，取默认颜色
                color = R.color.widget_home_default_sub_content;
            }
            color = ContextCompat.getColor(context, color);
            remoteViews.setTextColor(R.id.tv_item_content, color);

            int[] resIds = ITEM_ICON_RES_IDS_DEFAULT;
            if (homeHasSetBg) {//是diy的，取diy图标
                resIds = ITEM_ICON_RES_IDS_DIY;
            }
            // Example: type value 3 gives index 2 (icon_03); values outside 1 to 5 are logged and
            // fall back to index 0. A null itemType throws here and the catch returns a null view.
            int iconIndex = itemData.itemType.getValue() - 1;
            if (iconIndex < 0 || iconIndex >= resIds.length) {
                X3Log.e(TAG, "getViewAt: invalid itemType index, "
                        + "resIdIndex=" + iconIndex
                        + ", itemType=" + itemData.itemType.getValue()
                        + ", position=" + position
                        + ", " + logPrefix());
                iconIndex = 0;
            }
            int resId = resIds[iconIndex];

            remoteViews.setImageViewResource(R.id.iv_item_icon, resId);

            String tName = itemData.getItemNameStr();
            String tTitle = itemData.getTitleStr();
            String content = itemData.getContentStr();
            // Null name and title become empty text, while empty or null content hides the content
            // view instead.
            if (tName == null) {
                tName = "";
            }
            if (tTitle == null) {
                tTitle = "";
            }
            remoteViews.setTextViewText(R.id.tv_item_name, tName);
            // 标题文字
            WidgetUtil.setTextViewText(remoteViews, R.id.tv_item_title, tTitle, true, false);
            if (TextUtils.isEmpty(content)) {
                remoteViews.setViewVisibility(R.id.tv_item_content, View.GONE);
                remoteViews.setTextViewText(R.id.tv_item_content, "");
            } else {
                remoteViews.setViewVisibility(R.id.tv_item_content, View.VISIBLE);
                // 内容文字
                WidgetUtil.setTextViewText(remoteViews, R.id.tv_item_content, content, true, false);
            }

            int dividerResId;
            // 分隔线跟随主题
            if (homeHasSetBg) {
                dividerResId = HOME_ITEM_DIVIDER_RES_IDS[1];
            } else {
                dividerResId = HOME_ITEM_DIVIDER_RES_IDS[0];
            }
            remoteViews.setImageViewResource(R.id.iv_item_divider, dividerResId);
            // 最后一条不显示分隔线
            if (getCount() == (position + 1)) {
                remoteViews.setViewVisibility(R.id.iv_item_divider, View.INVISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.iv_item_divider, View.VISIBLE);
            }
            return remoteViews;
        } catch (Throwable e) {
            X3Log.e(TAG, "getViewAt: exception|" + e + ", position=" + position + ", " + logPrefix());
        }

        return null;
    }

    @Override
    public RemoteViews getLoadingView() {

        // Null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {

        // Every row uses the single widget_home_item layout.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position in the sorted array.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private void refreshHomeLocalData() {
        try {
            homeInfoLocalData = (HomeInfoLocalData) LocalDataMgr.getInstance().getWidgetLocalDataByAppWidgetId(appWidgetId);
        } catch (Throwable e) {
            X3Log.e(TAG, "refreshHomeLocalData: exception|" + e + ", " + logPrefix());
        }
    }

    /**
     * Appended to every log line so entries can be traced to one widget and theme.
     */
    private String logPrefix() {
        return "appWidgetId=" + appWidgetId + ", homeHasSetBg=" + homeHasSetBg;
    }
}
