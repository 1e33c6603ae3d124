/*
 * Renders a two-sided home screen widget through RemoteViews. updateWidgetUI checks its inputs and
 * decides, from the time elapsed or a manual request, whether to redraw. On a redraw it refreshes
 * the local data, picks a custom photo or a default background, then fills one of two sides. The
 * front side gets a tip text with an icon and a list adapter served by HomeWidgetService; the back
 * side gets up to three message rows from bindHomeMessageList. The side flag, the last refresh
 * time and the chosen text and message ids live in HomeRuntimeData and are saved after each
 * redraw. updateWidgetUIFunction flips the side on the refresh action, and on the motion action
 * rotates the icon as a partial update.
 */
package com.bratetia.x3widget.function.home;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bratetia.x3widget.PFWidgetBridge;
import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.R;
import com.bratetia.x3widget.UITextConst;
import com.bratetia.x3widget.WidgetConst;
import com.bratetia.x3widget.X3Log;
import com.bratetia.x3widget.cfg.cfgitem.WidgetHomeMessageCfg;
import com.bratetia.x3widget.cfg.cfgitem.WidgetHomeTextCfg;
import com.bratetia.x3widget.function.base.BaseWidget;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.module.bitmap.BitmapMgr;
import com.bratetia.x3widget.module.gif.GifPlayerMgr;
import com.bratetia.x3widget.module.motion.MotionMgr;
import com.bratetia.x3widget.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeWidget extends BaseWidget {

    private static final String TAG = "HomeWidget";

    /**
     * The base class's local data, cast once in the constructor to reach the home-specific fields.
     */
    private final HomeInfoLocalData homeInfoLocalData;

    /**
     * Number of back-side message rows; each of the four row view-id arrays below has this many
     * entries, indexed by row.
     */
    private static final int FILTERED_HOME_MESSAGE_COUNT = 3;
    private static final int[] HOME_MESSAGE_ROW_IDS = {
            R.id.home_message_row_0,
            R.id.home_message_row_1,
            R.id.home_message_row_2
    };
    private static final int[] HOME_MESSAGE_TEXT_IDS = {
            R.id.tv_home_message_item_text_0,
            R.id.tv_home_message_item_text_1,
            R.id.tv_home_message_item_text_2
    };
    private static final int[] HOME_MESSAGE_DIVIDER_IDS = {
            R.id.iv_home_message_item_divider_0,
            R.id.iv_home_message_item_divider_1,
            R.id.iv_home_message_item_divider_2
    };
    private static final int[] HOME_MESSAGE_ICON_IDS = {
            R.id.iv_home_message_item_icon_0,
            R.id.iv_home_message_item_icon_1,
            R.id.iv_home_message_item_icon_2
    };
    /**
     * Index 0 is used on the default background and index 1 when a custom photo background is set;
     * the dot array below follows the same rule.
     */
    private static final int[] HOME_MESSAGE_DIVIDER_RES_IDS = {
            R.drawable.a2_outgame_set_widget_myhome_01_line_02,
            R.drawable.a2_outgame_set_widget_myhome_02_line_02
    };
    private static final int[] HOME_MESSAGE_DOT_RES_IDS = {
            R.drawable.a2_outgame_set_widget_myhome_01_dot,
            R.drawable.a2_outgame_set_widget_myhome_02_dot
    };

    // 根据是否自定义背景，获取内容文本颜色
    public static int getMainTvTextColor(Context context, boolean hasDiyBg) {
        int colorId = hasDiyBg ? R.color.widget_home_diy_main
                : R.color.widget_home_default_main;
        return ContextCompat.getColor(context, colorId);
    }

    public HomeWidget(PFWidgetType widgetType,
                      WidgetLocalData widgetLocalData,
                      int appWidgetId,
                      Context context) {
        super(widgetType, widgetLocalData, appWidgetId, context);
        // The cast gives null only when widgetLocalData is null, and a different subtype would
        // make it throw; the null case is only logged here, and updateWidgetUI then returns early.
        this.homeInfoLocalData = (HomeInfoLocalData) widgetLocalData;
        if (this.homeInfoLocalData == null) {
            X3Log.e(TAG,
                    "constructor: homeInfoLocalData is null, widgetLocalData="
                            + (widgetLocalData != null ? widgetLocalData.getClass().getSimpleName() : "null")
                            + ", " + logPrefix(widgetType, appWidgetId, false));
        }
    }

    @Override
    public void updateWidgetUI(boolean manualRefresh) {
        // Each missing dependency stops the update with a log and leaves the current RemoteViews
        // untouched.
        if (context == null) {
            X3Log.e(TAG, "updateWidgetUI: context is null, " + logPrefix(manualRefresh));
            return;
        }
        if (remoteViews == null) {
            X3Log.e(TAG, "updateWidgetUI: remoteViews is null, " + logPrefix(manualRefresh));
            return;
        }
        if (homeInfoLocalData == null) {
            X3Log.e(TAG, "updateWidgetUI: homeInfoLocalData is null, " + logPrefix(manualRefresh));
            return;
        }
        if (homeInfoLocalData.homeInfoItemDataArray == null) {
            X3Log.e(TAG, "updateWidgetUI: homeInfoItemDataArray is null, " + logPrefix(manualRefresh));
            return;
        }
        // Any throwable from here on is caught and logged, so one failing update does not
        // propagate out of the widget.
        try {
            final HomeRuntimeData runtimeData = getWidgetRuntimeData(HomeRuntimeData.class);
            if (runtimeData == null) {
                X3Log.e(TAG, "updateWidgetUI: runtimeData is null, " + logPrefix(manualRefresh));
                return;
            }

            // 是否需要刷新（主要由时间决定)
            boolean needRefresh = manualRefresh;
            // Seconds, the same unit as lastStateRefreshTime stored on earlier redraws.
            long currentTime = System.currentTimeMillis() / 1000;
            long refreshLimit = WidgetConst.getWidgetHomeRefreshLimit();
            // Redraws when the clock went backwards or the limit has passed: with a limit of 600
            // and a last refresh at 1000, times 1000 to 1600 skip the redraw, while 999 or 1601
            // trigger it.
            if (!needRefresh && (currentTime < runtimeData.lastStateRefreshTime
                    || currentTime > runtimeData.lastStateRefreshTime + refreshLimit)) {
                needRefresh = true;
            }

            // Motion tracking runs only while the front side shows the icon; it is set before the
            // early return, so flipping or hiding the icon stops tracking even when nothing is
            // redrawn.
            if (runtimeData.isBack || !homeInfoLocalData.showQQIcon) {
                MotionMgr.getInstance().unregister(appWidgetId);
            } else {
                MotionMgr.getInstance().register(appWidgetId, widgetType);
            }

            // 不需要刷新
            if (!needRefresh) {
                return;
            }
            // The data refresh and the timestamp happen only on a redraw, so the interval is
            // counted from this point.
            homeInfoLocalData.refresh();
            runtimeData.lastStateRefreshTime = currentTime;

            boolean hasSetBg = false;
            // A custom photo takes priority; if it fails to load, hasSetBg stays false and the
            // default drawable below is used instead.
            if (!StringUtil.isEmpty(homeInfoLocalData.photoPath)) {
                Bitmap bitmap = BitmapMgr.getInstance().loadConstrainedBitmap(
                        context,
                        homeInfoLocalData.photoPath,
                        homeInfoLocalData.photoHash, null);
                if (bitmap != null) {
                    hasSetBg = true;
                    remoteViews.setImageViewBitmap(R.id.widget_bg, bitmap);
                } else {
                    X3Log.e(TAG,
                            "updateWidgetUI: failed to load diy bg bitmap, photoPath="
                                    + homeInfoLocalData.photoPath
                                    + ", photoHash=" + homeInfoLocalData.photoHash
                                    + ", " + logPrefix(manualRefresh));
                }
            }
            // The back side has its own default drawable, while the front picks one by which side
            // the icon sits on.
            if (!hasSetBg) {
                int defBgResId;
                if (runtimeData.isBack) {
                    defBgResId = R.drawable.a2_outgame_set_widget_myhome_01_bg_03;
                } else {
                    defBgResId = homeInfoLocalData.qqIconInLeft ?
                            R.drawable.a2_outgame_set_widget_myhome_01_bg_01
                            : R.drawable.a2_outgame_set_widget_myhome_01_bg_02;
                }
                remoteViews.setImageViewResource(R.id.widget_bg, defBgResId);
            }

            // These extras tell the adapter factory which widget's data to load and whether a
            // photo background is set, so it can choose matching colours.
            final Intent listAdapterIntent = new Intent(context, HomeWidgetService.class);
            listAdapterIntent.putExtra("WidgetId", appWidgetId);
            listAdapterIntent.putExtra(HomeWidgetService.EXTRA_HOME_HAS_SET_BG, hasSetBg);

            if (runtimeData.isBack) {
                bindHomeMessageList(runtimeData, hasSetBg);
            } else {
                // The previous text id is passed in and the new id is saved back, so the choice
                // can depend on what was shown last.
                WidgetHomeTextCfg widgetHomeTextCfg
                        = homeInfoLocalData.randomWidgetHomeText(runtimeData.homeTextId);
                if (widgetHomeTextCfg == null) {
                    X3Log.e(TAG,
                            "updateWidgetUI: randomWidgetHomeText returned null, homeTextId="
                                    + runtimeData.homeTextId
                                    + ", " + logPrefix(manualRefresh));
                }
                // A null config still overwrites the tip with an empty string rather than leaving
                // the old text.
                String text = widgetHomeTextCfg != null ? widgetHomeTextCfg.Text : "";
                if (widgetHomeTextCfg != null) {
                    runtimeData.homeTextId = widgetHomeTextCfg.getId();
                    String imagePath = BitmapMgr.getInstance().getBitmapLoadPath(
                            widgetHomeTextCfg.Folder,
                            widgetHomeTextCfg.Icon, widgetHomeTextCfg.Icon_UseHashName);

                    Bitmap bitmap = BitmapMgr.getInstance().loadFromPersistantPath(context,
                            imagePath, widgetHomeTextCfg.Icon_Hash, widgetHomeTextCfg.Folder);
                    if (bitmap != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_home_Q_Icon, bitmap);
                    } else {
                        X3Log.e(TAG,
                                "updateWidgetUI: failed to load qq icon bitmap"
                                        + ", localPath=" + imagePath
                                        + ", hash=" + widgetHomeTextCfg.Icon_Hash
                                        + ", folder=" + widgetHomeTextCfg.Folder
                                        + ", icon=" + widgetHomeTextCfg.Icon
                                        + ", " + logPrefix(manualRefresh));
                    }
                }
                setTextViewText(R.id.tv_home_Q_Tip, text, true, false);

                // Sorts the item data before the list is told to reload.
                homeInfoLocalData.sort();

                final int shownItemContainerId;
                final int hiddenItemContainerId;
                // Items go in the container opposite the icon, and the other container is hidden.
                if (homeInfoLocalData.qqIconInLeft) {
                    shownItemContainerId = R.id.adapter_widget_home_right;
                    hiddenItemContainerId = R.id.adapter_widget_home_left;
                } else {
                    shownItemContainerId = R.id.adapter_widget_home_left;
                    hiddenItemContainerId = R.id.adapter_widget_home_right;
                }
                remoteViews.setViewVisibility(shownItemContainerId, View.VISIBLE);
                remoteViews.setViewVisibility(hiddenItemContainerId, View.GONE);
                listAdapterIntent.setData(Uri.parse("home://adapter/"
                        + appWidgetId
                        + "?mode=item&bg=" + (hasSetBg ? 1 : 0)));
                remoteViews.setRemoteAdapter(shownItemContainerId, listAdapterIntent);
                // Forces the list to fetch its rows again, even when the adapter intent is
                // unchanged from the last bind.
                AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId,
                        shownItemContainerId);
                // INVISIBLE rather than GONE keeps the icon area's space in the layout when the
                // icon is hidden.
                remoteViews.setViewVisibility(R.id.layout_home_right_rect,
                        homeInfoLocalData.showQQIcon ? View.VISIBLE : View.INVISIBLE);
            }

            // Exactly one side layout is visible, chosen by isBack.
            remoteViews.setViewVisibility(R.id.widget_a_side_layout,
                    runtimeData.isBack ? View.GONE : View.VISIBLE);
            remoteViews.setViewVisibility(R.id.widget_b_side_layout,
                    runtimeData.isBack ? View.VISIBLE : View.GONE);
            // Saved after homeTextId, homeMessageIdList and lastStateRefreshTime have been
            // updated, so the next update sees them.
            saveWidgetRuntimeData(runtimeData);

            // 更新额外控件
            int tvTextColor = getMainTvTextColor(context, hasSetBg);
            // The refresh text and icon tint follow the same colour rule as the messages, so they
            // stay readable on a photo background.
            remoteViews.setTextColor(R.id.tv_widget_refresh_text, tvTextColor);
            remoteViews.setInt(R.id.iv_voice_collect_refresh_icon,
                    "setColorFilter", tvTextColor);
            // 更新文本
            setTextViewText(R.id.tv_widget_refresh_text, UITextConst.getRefreshTxt(),
                    false);
            // The flip button bound below sends ACTION_FUNCTION_REFRESH, which
            // updateWidgetUIFunction handles by toggling isBack and redrawing.
            setTextViewText(R.id.tv_home_refresh_text1, UITextConst.getFlipTxt(),
                    false);

            // 添加刷新按钮
            doDiyRefreshWidget(R.id.widget_home_refresh_btn);
            // 翻面按钮点击事件
            bindClickEventListener(R.id.widget_home_change_side_btn,
                    PFWidgetBridge.ACTION_FUNCTION_REFRESH);

        } catch (Throwable t) {
            X3Log.e(TAG,
                    "updateWidgetUI: exception|" + t + ", " + logPrefix(manualRefresh));
        }

    }

    /**
     * 绑定页面消息列表，随机选取消息后渲染。
     */
    private void bindHomeMessageList(HomeRuntimeData runtimeData, boolean hasSetBg) {
        // The last shown ids go in as input; the same list is then cleared and refilled with the
        // new picks for the next flip.
        List<WidgetHomeMessageCfg> messageList = homeInfoLocalData.randomWidgetHomeMessageList(
                runtimeData.homeMessageIdList, FILTERED_HOME_MESSAGE_COUNT);
        // Capped at three even if more are returned; a null list counts as zero, so every row is
        // hidden.
        int messageCount = messageList == null
                ? 0 : Math.min(messageList.size(), FILTERED_HOME_MESSAGE_COUNT);
        // Reuses the existing list when there is one, so the runtime data keeps the same object.
        if (runtimeData.homeMessageIdList == null) {
            runtimeData.homeMessageIdList = new ArrayList<>();
        } else {
            runtimeData.homeMessageIdList.clear();
        }
        int textColor = getMainTvTextColor(context, hasSetBg);

        // 根据筛选结果启用消息行，并为最后一条隐藏分割线
        for (int index = 0; index < FILTERED_HOME_MESSAGE_COUNT; index++) {
            if (index < messageCount) {
                WidgetHomeMessageCfg messageCfg = messageList.get(index);
                // Chooses the dot and divider drawables by background type, using index 1 on a
                // photo and index 0 otherwise.
                int dotResId = hasSetBg ? HOME_MESSAGE_DOT_RES_IDS[1] : HOME_MESSAGE_DOT_RES_IDS[0];
                remoteViews.setImageViewResource(HOME_MESSAGE_ICON_IDS[index], dotResId);
                remoteViews.setViewVisibility(HOME_MESSAGE_ROW_IDS[index], View.VISIBLE);
                remoteViews.setTextColor(HOME_MESSAGE_TEXT_IDS[index], textColor);
                setTextViewText(HOME_MESSAGE_TEXT_IDS[index],
                        buildHomeMessageText(messageCfg), true, false);
                int dividerResId = hasSetBg ? HOME_MESSAGE_DIVIDER_RES_IDS[1]
                        : HOME_MESSAGE_DIVIDER_RES_IDS[0];
                remoteViews.setImageViewResource(HOME_MESSAGE_DIVIDER_IDS[index], dividerResId);
                // Hides the divider under the last visible row: with two messages, row 0 shows its
                // divider, row 1 hides it, and row 2 is gone.
                remoteViews.setViewVisibility(HOME_MESSAGE_DIVIDER_IDS[index],
                        index == messageCount - 1 ? View.INVISIBLE : View.VISIBLE);
                // A null entry still takes a row with empty text, but its id is not recorded.
                if (messageCfg != null) {
                    runtimeData.homeMessageIdList.add(messageCfg.ID);
                }
            } else {
                remoteViews.setViewVisibility(HOME_MESSAGE_ROW_IDS[index], View.GONE);
            }
        }
    }

    /**
     * 根据配置和充填类型生成消息文本，并替换模板占位符。
     */
    private String buildHomeMessageText(WidgetHomeMessageCfg messageCfg) {
        // A null config renders as an empty row.
        if (messageCfg == null) {
            return "";
        }
        String text = messageCfg.Text != null ? messageCfg.Text : "";
        int[] textTypeArr = messageCfg.TextType;
        // Each TextType entry fetches one filler value for the message's Type, and formatArr
        // substitutes them in order; two entries give two parameters.
        if (textTypeArr != null && textTypeArr.length > 0
                && homeInfoLocalData != null) {
            String[] paramValArr = new String[textTypeArr.length];
            for (int index = 0; index < textTypeArr.length; index++) {
                paramValArr[index] = homeInfoLocalData.getFillerContentByType(
                        messageCfg.Type, textTypeArr[index]);
            }
            text = StringUtil.formatArr(text, paramValArr);
        }
        // A second pass fills template placeholders using the player uid, falling back to 0 when
        // there is no local data.
        long playerUid = homeInfoLocalData != null
                ? homeInfoLocalData.playerUid : 0L;
        return StringUtil.formatTemplateString(text, playerUid);
    }

    private String logPrefix(boolean manualRefresh) {
        return logPrefix(widgetType, appWidgetId, manualRefresh);
    }

    private static String logPrefix(PFWidgetType widgetType, int appWidgetId, boolean manualRefresh) {
        return "appWidgetId=" + appWidgetId
                + ", widgetType=" + widgetType
                + ", manualRefresh=" + manualRefresh;
    }

    @Override
    public int updateWidgetUIFunction(String action) {
        // Toggles the side and saves it, then redraws with manualRefresh true, which skips the
        // time check so the flipped side shows at once.
        if (PFWidgetBridge.ACTION_FUNCTION_REFRESH.equals(action)) {
            // 切换面
            final HomeRuntimeData runtimeData = getWidgetRuntimeData(HomeRuntimeData.class);
            runtimeData.isBack = !runtimeData.isBack;
            saveWidgetRuntimeData(runtimeData);

            // 更新UI
            updateWidgetUI(true);
        } else if (GifPlayerMgr.ACTION.HOME_ICON_MOTION_REFRESH_ACTION.equals(action)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                return UpdateAppWidgetType.DoNothing; // 仅 API31+ 生效
            }
            // Only the icon's rotation is set, so a partial update sends just this change without
            // rebuilding the widget.
            float angle = MotionMgr.getInstance().computeAngleDeg();
            remoteViews.setFloat(R.id.iv_home_Q_Icon, "setRotation", angle);
            return UpdateAppWidgetType.PartiallyUpdateAppWidget;
        }
        // Any other action is handled by the base class.
        return super.updateWidgetUIFunction(action);
    }

    @Override
    public int getLayoutId(PFWidgetType widgetType) {
        // Every widget type uses the same layout.
        return R.layout.widget_function_home_medium;
    }

    @Override
    public int getButtonResId(PFWidgetType widgetType) {
        return R.id.widget_function_btn_jump_app;
    }

}
