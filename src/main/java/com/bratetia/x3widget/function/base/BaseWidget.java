/*
 * Abstract base for each home-screen widget: it holds the widget's context, id, type and stored
 * local data, and gives subclasses helpers for building its RemoteViews. A subclass must call
 * generateWidgetRemoteView before the text and click helpers, since they all write into
 * remoteViews. Text passes through the template formatter with the bound player UID. Clicks either
 * broadcast to the provider class for this widget type or open WidgetTransparentActivity. Runtime
 * data is read and saved through the LocalDataMgr singleton.
 */
package com.bratetia.x3widget.function.base;

import static android.app.PendingIntent.FLAG_MUTABLE;
import static android.app.PendingIntent.FLAG_UPDATE_CURRENT;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.bratetia.x3widget.LocalDataMgr;
import com.bratetia.x3widget.PFSharedPrefBridge;
import com.bratetia.x3widget.PFWidgetBridge;
import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.WidgetTransparentActivity;
import com.bratetia.x3widget.util.StringUtil;
import com.bratetia.x3widget.util.WidgetUtil;

public abstract class BaseWidget {
    static String TAG = BaseWidget.class.getSimpleName();
    protected final Context context;
    protected int appWidgetId;
    public RemoteViews remoteViews;
    protected PFWidgetType widgetType;
    protected WidgetLocalData widgetLocalData;

    public BaseWidget(PFWidgetType widgetType, WidgetLocalData widgetLocalData, int appWidgetId, Context context) {
        this.widgetType = widgetType;
        this.widgetLocalData = widgetLocalData;
        this.appWidgetId = appWidgetId;
        this.context = context;
    }
    /// 更新结果
    public interface UpdateAppWidgetType {
        /**
         * Codes returned by updateWidgetUIFunction: no update, a full widget update, or an update
         * of some views only.
         */
        int DoNothing = 0;
        /// 整个Widget更新
        int UpdateAppWidget = 1;
        /// 部分组件 View 更新
        int PartiallyUpdateAppWidget = 2;
    }

    // 各个子类 BaseWidget 需要自行调用 generateWidgetRemoteView 生成 remoteViews
    public RemoteViews generateWidgetRemoteView(){
        int layoutId = getLayoutId(widgetType);
        // Each call builds a fresh tree from the subclass's layout for this widget type, so text
        // and click bindings set earlier are dropped.
        remoteViews = new RemoteViews(context.getPackageName(),layoutId);
        return remoteViews;
    }

    public abstract int getLayoutId(PFWidgetType widgetType);
    public abstract int getButtonResId(PFWidgetType widgetType);
    // 更新 widget 函数，由子类实现
    public abstract void updateWidgetUI(boolean force);

    protected void setTextViewText(int viewTextId,String text,boolean asHtml){
        setTextViewText(viewTextId,text,asHtml,false);
    }
    // 需要走格式化函数的文本，统一用这个接口 set
    protected void setTextViewText(int viewTextId,String text,boolean asHtml,boolean needStrikethrough){
        // Placeholders are resolved against the bound player's UID before the text is set, as HTML
        // and struck through when asked.
        String finalString = StringUtil.formatTemplateString(text,widgetLocalData.playerUid);
        WidgetUtil.setTextViewText(remoteViews,viewTextId,finalString,asHtml, needStrikethrough);
    }

    protected <T extends WidgetRuntimeData> T getWidgetRuntimeData(Class<T> dataClass) {
        // Runtime data is looked up by the requested class, this widget id and the function type
        // parsed from the local data.
        return LocalDataMgr.getInstance().getWidgetRuntimeData(dataClass,appWidgetId,widgetLocalData.parseToFunctionType());
    }
    protected void saveWidgetRuntimeData(WidgetRuntimeData widgetRuntimeData) {
        LocalDataMgr.getInstance().saveWidgetRuntimeData(widgetRuntimeData);
    }

    /// 留给外部触发的接口
    /// @return 0: 不处理 widget 更新 , 1 : 处理整个 widget 更新
    /// 2 : 更新部分 view
    public int updateWidgetUIFunction(String actionType){
        // Every action asks for a full widget update by default; subclasses override this to skip
        // or narrow the update.
        return UpdateAppWidgetType.UpdateAppWidget;
    }

    /// 给指定的按钮绑定点击事件，点击时发送刷新广播
    protected void doDiyRefreshWidget(int refreshBtnResId){
        bindClickEventListener(refreshBtnResId,PFWidgetBridge.ACTION_REFRESHBTN_UPDATE);
    }

    protected void bindClickEventListener(int buttonResId,String action){
        Intent intent = new Intent(context, WidgetUtil.getWidgetProviderClass(widgetType));
        intent.setAction(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,appWidgetId);
        // Using the widget id as request code keeps a separate PendingIntent per widget instance,
        // and FLAG_UPDATE_CURRENT lets a rebind replace the extras of an existing one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intent,
                FLAG_MUTABLE | FLAG_UPDATE_CURRENT
        );
        remoteViews.setOnClickPendingIntent(buttonResId,pendingIntent);
    }


    public void addBgClickHandle(){
        int widgetTypeValue = widgetType.getValue();
        Intent intent = new Intent(context, WidgetTransparentActivity.class);
        // A new task is needed because the activity is started from outside any activity; it
        // receives the widget id and the numeric widget type.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra("widgetTypeValue",widgetTypeValue);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                appWidgetId,
                intent,
                FLAG_MUTABLE | FLAG_UPDATE_CURRENT
        );
        // The tap target is the button id the subclass reports for this widget type.
        remoteViews.setOnClickPendingIntent(getButtonResId(widgetType),pendingIntent);
    }

    private void updateWidget(int appWidgetId,String dataKey){
        PFWidgetType widgetType = WidgetUtil.getWidgetTypeByKey(dataKey);
        // 发送广播，更新widget 上内容
        Context context = PFSharedPrefBridge.getCachedContext();
        Intent intent = new Intent(context,WidgetUtil.getWidgetProviderClass(widgetType));
        intent.setAction(PFWidgetBridge.ACTION_X3WIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,appWidgetId);
        context.sendBroadcast(intent);
    }


}
