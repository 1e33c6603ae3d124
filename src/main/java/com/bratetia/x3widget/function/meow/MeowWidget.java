/*
 * Renders the meow home-screen widget: a weighted random state supplies a gif and a bubble text,
 * drawn over the meow's background and frame together with a bond-day counter. Both update entry
 * points go through refreshWidgetUI; the gif-only path passes a flag so that a missing state alone
 * does not trigger a new pick. The chosen state, its time and its meowId live in MeowRuntimeData,
 * are saved through the base class and reported via TLogMgr. The Man value of the meow config
 * selects the bubble drawable and the text colours.
 */
package com.bratetia.x3widget.function.meow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bratetia.x3widget.LocalDataMgr;
import com.bratetia.x3widget.PFWidgetBridge;
import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.R;
import com.bratetia.x3widget.TLogMgr;
import com.bratetia.x3widget.UITextConst;
import com.bratetia.x3widget.cfg.CfgMgr;
import com.bratetia.x3widget.cfg.cfgitem.GifImgCfg;
import com.bratetia.x3widget.cfg.cfgitem.WidgetMeowCfg;
import com.bratetia.x3widget.cfg.cfgitem.WidgetMeowStateCfg;
import com.bratetia.x3widget.function.base.BaseWidget;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.module.bitmap.BitmapMgr;
import com.bratetia.x3widget.module.gif.GifPlayer;
import com.bratetia.x3widget.module.gif.GifPlayerMgr;
import com.bratetia.x3widget.util.DateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

/**
 * meow小部件
 */
public class MeowWidget extends BaseWidget {

    private final static String TAG = "MeowWidget";

    /**
     * Typed view of the localData passed to the constructor, so meow fields are read without
     * casting each time.
     */
    private MeowLocalData meowLocalData;


    public MeowWidget(PFWidgetType widgetType, WidgetLocalData localData, int appWidgetId, Context context) {
        super(widgetType, localData, appWidgetId, context);
        meowLocalData = (MeowLocalData) localData;
    }


    @Override
    public void updateWidgetUI(boolean manualRefresh) {
        refreshWidgetUI(manualRefresh, false);
    }


    @Override
    public int updateWidgetUIFunction(String params) {
        // Redraws the stored state with onlyRefreshGif set, then returns whatever the base
        // implementation returns.
        refreshWidgetUI(false, true);
        return super.updateWidgetUIFunction(params);
    }

    /**
     * 刷新小部件UI
     *
     * @param manualRefresh  是否手动刷新
     * @param onlyRefreshGif 是否只刷新gif
     */
    private void refreshWidgetUI(boolean manualRefresh, boolean onlyRefreshGif) {
        MeowRuntimeData meowRuntimeData = getWidgetRuntimeData(MeowRuntimeData.class);
        int state = meowRuntimeData.lastState;
        // A meowId in local data that differs from the one the state was picked for forces a new
        // pick, since candidate states are filtered by that meow's GifGroup.
        boolean changeMeow = meowRuntimeData.meowId != meowLocalData.meowId;
        // Selection is considered only when no state is stored outside a gif-only refresh, on
        // manual refresh, or when the meow changed; in every other case the stored state is
        // redrawn unchanged.
        if ((state == 0 && !onlyRefreshGif) || manualRefresh || changeMeow) {   //如果当前没有数据 走一下随机更新 逻辑
            int lastRefreshTime = meowRuntimeData.lastStateRefreshTime;
            long curTime = System.currentTimeMillis() / 1000;
            //每隔一段时间更新一次状态的表现
            if (changeMeow || manualRefresh || curTime < lastRefreshTime || curTime > lastRefreshTime + meowLocalData.meowStateRefreshTime || lastRefreshTime == 0) {
                state = getMeowStateId(state);
                //状态变化或非手动刷新时保存并写入日志
                if (meowRuntimeData.lastState != state || !manualRefresh) {
                    meowRuntimeData.lastStateRefreshTime = (int) curTime;
                    meowRuntimeData.lastState = state;
                    meowRuntimeData.meowId = meowLocalData.meowId;
                    WidgetMeowStateCfg stateCfg = CfgMgr.getCfg(WidgetMeowStateCfg.class, state);
                    meowRuntimeData.gifIndex = 0;
                    saveWidgetRuntimeData(meowRuntimeData);
                    //tlog埋点
                    TLogMgr.getInstance().refreshTLog(meowLocalData, meowRuntimeData);
                }
            }
        }
        // State 0 means nothing has been chosen yet, so nothing is drawn.
        if (state != 0) {
            WidgetMeowCfg meowCfg = CfgMgr.getCfg(WidgetMeowCfg.class, meowLocalData.meowId);
            WidgetMeowStateCfg stateCfg = CfgMgr.getCfg(WidgetMeowStateCfg.class, state);
            GifPlayer gifPlayer = GifPlayerMgr.getInstance().getGifPlayer(appWidgetId, widgetType, true);
            //原gif播完,播放下一个gif
            gifPlayer.play(state, CfgMgr.getCfg(GifImgCfg.class, stateCfg.Gif), stateCfg.GifPara, CfgMgr.getCfg(GifImgCfg.class, stateCfg.GifChange), stateCfg.GifChangePara, meowRuntimeData.gifIndex);
            remoteViews.setImageViewBitmap(R.id.iv_widget_meow_gif, gifPlayer.getCurBitmap(context));
            remoteViews.setTextViewText(R.id.tv_widget_meow_text, stateCfg.Text);
            remoteViews.setTextColor(R.id.tv_widget_meow_text, Color.parseColor(getTextColor(meowCfg.Man)));
            // A background or frame bitmap that fails to load is simply not set on the view.
            Bitmap bitmap = BitmapMgr.getInstance().loadFromPersistantPath(context, meowCfg.getPath(), meowCfg.BGHash, meowCfg.Folder);
            if (bitmap != null) {
                remoteViews.setImageViewBitmap(R.id.iv_widget_meow_bg, bitmap);
            }
            Bitmap frameBitmap = BitmapMgr.getInstance().loadFromPersistantPath(context, meowCfg.getFramePath(), meowCfg.BGFrameHash, meowCfg.Folder);
            if (frameBitmap != null) {
                remoteViews.setImageViewBitmap(R.id.iv_widget_meow_frame, frameBitmap);
            }
            remoteViews.setInt(R.id.ll_widget_meow_text, "setBackgroundResource", getBubbleBg(meowCfg.Man));
            // Bond days are counted from knewTime in the player's server time zone; the
            // user-entered knewDay wins when larger, e.g. 12 counted days and a knewDay of 30 show
            // 30.
            int openDay = DateUtil.getOpenDay(meowLocalData.knewTime, System.currentTimeMillis() / 1000, LocalDataMgr.getInstance().getServerTimeZone(meowLocalData.playerUid));
            openDay = Math.max(openDay, meowLocalData.knewDay);
            // The day number is placed between prefix and suffix inside a font tag coloured by the
            // Man's accompany colour, and the trailing flag is passed to the base setter.
            setTextViewText(R.id.tv_widget_meow_openday_text,String.format("%s<font color='%s' size='20px'>%s</font>%s",meowLocalData.knewStringPrefix,
                    Color.parseColor(getAccompanyTextColor(meowCfg.Man)),openDay,meowLocalData.knewStringSuffix),true);
            //文本
            remoteViews.setTextViewText(R.id.tv_widget_meow_refresh_text, UITextConst.getRefreshTxt());

            doDiyRefreshWidget(R.id.widget_meow_refresh_btn);
        }
    }


    /**
     * Maps Man 1 to 5 to a bubble drawable; any other value falls back to the st bubble, which is
     * also what case 1 uses.
     */
    private int getBubbleBg(int mankey) {
        int resId = R.drawable.a2_outgame_set_widget_bubble_st;//初始化默认的

        switch (mankey) {
            case 1: //露米娅　　 |　 st 时空
            {
                resId = R.drawable.a2_outgame_set_widget_bubble_st;
                break;
            }
            case 2: //希妮利亚　 |   ys 音速
            {
                resId = R.drawable.a2_outgame_set_widget_bubble_ys;
                break;
            }
            case 3: //奥丽叶特　 |   yg 游光
            {
                resId = R.drawable.a2_outgame_set_widget_bubble_yg;
                break;
            }
            case 4: //蕸露娅　　 |	 fy 风月
            {
                resId = R.drawable.a2_outgame_set_widget_bubble_fy;
                break;
            }
            case 5: //露莎缇亚　 |   ry 弱雨
            {
                resId = R.drawable.a2_outgame_set_widget_bubble_ry;
                break;
            }
        }
        return resId;
    }

    /**
     * 获取不同meowType的 text颜色
     */
    public String getTextColor(int mankey) {
        String color = "#FFFFFF";
        switch (mankey) {
            case 1: //露米娅  |     st 时空
            case 2: //希妮利亚 |     ys 音速
            {
                color = "#3d385b";
                break;
            }
            case 3: //奥丽叶特
            {
                color = "#482221";
                break;
            }
            case 4: //蕸露娅
            {
                color = "#5b3a38";
                break;
            }
            case 5: //露莎缇亚
            {
                color = "#5b3844";
                break;
            }
        }
        return color;
    }

    /**
     * Colour for the bond-day number: one per Man value 1 to 5, white otherwise.
     */
    public String getAccompanyTextColor(int mankey) {

        String color = "#FFFFFF";
        switch (mankey) {
            case 1: //露米娅  |     st 时空
            {
                color = "#f4cfff";
                break;
            }
            case 2: //希妮利亚 |     ys 音速
            {
                color = "#a6f3ff";
                break;
            }
            case 3: //奥丽叶特
            {
                color = "#ffafb7";
                break;
            }
            case 4: //蕸露娅
            {
                color = "#ffe9ad";
                break;
            }
            case 5: //露莎缇亚
            {
                color = "#ffdbe1";
                break;
            }
        }
        return color;
    }

    /**
     * 获取meow的随机状态
     */
    public int getMeowStateId(int oldState) {
        Collection<WidgetMeowStateCfg> stateList = CfgMgr.getCfgAll(WidgetMeowStateCfg.class);
        int state = oldState;
        long lastLoginTime = PFWidgetBridge.getLastLoginTime(widgetLocalData.playerUid);

        List<WidgetMeowStateCfg> filterList = new ArrayList<>();

        int totalWeight = 0;
        WidgetMeowCfg meowCfg = CfgMgr.getCfg(WidgetMeowCfg.class, meowLocalData.meowId);
        for (WidgetMeowStateCfg item : stateList) {
            //只取同一gif分组的状态
            boolean groupIn = meowCfg.GifGroup == item.Group;
            boolean loginTime = DateUtil.isInLoginTime(lastLoginTime, item.LastLoginTimeMin * 60, item.LastLoginTimeMax * 60);
            boolean showTime = DateUtil.isInShowTime(item.ShowTime);
            boolean idNotSame = item.ID != oldState;
            boolean weightAble = item.Weight > 0;
            if (groupIn && loginTime && showTime && idNotSame && weightAble) {
                filterList.add(item);
                totalWeight += item.Weight;
            }
        }
        if (totalWeight > 0) {
            Random r = new Random();
            // Draws from 1 to totalWeight and subtracts weights in list order until the draw fits,
            // e.g. weights 3, 5, 2 and a draw of 6: 6 > 3 leaves 3, and 3 <= 5 picks the second
            // state. Because the draw never exceeds the sum, some entry is always picked.
            int totalR = r.nextInt(totalWeight)+1;
            for (int i = 0; i < filterList.size(); i++) {
                if (totalR <= filterList.get(i).Weight) {
                    state = filterList.get(i).ID;
                    break;
                } else {
                    totalR -= filterList.get(i).Weight;
                }
            }
        }

        return state;
    }

    @Override
    public int getLayoutId(PFWidgetType widgetType) {
        return R.layout.widget_function_meow;
    }

    @Override
    public int getButtonResId(PFWidgetType widgetType) {
        //跳转应用按钮
        return R.id.widget_function_btn_jump_app;
    }


}
