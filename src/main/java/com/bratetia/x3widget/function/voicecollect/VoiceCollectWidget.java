/*
 * Shows a randomly picked quote over a randomly picked background from the proverb config's
 * background group, and rerolls both at most once per refresh interval unless forced.
 * updateWidgetUI first checks the timestamp kept in VoiceCollectRuntimeData, then fills the
 * optional date texts. It then calls randomRefreshContent and randomRefreshBg, which both use
 * randomNextIndex to avoid repeating the previous pick. setImageViewResource loads the background,
 * frame and bubble bitmaps through BitmapMgr into remoteViews. Stored indices are one-based, so 0
 * means nothing has been shown yet, and the runtime data is saved last.
 */
package com.bratetia.x3widget.function.voicecollect;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetia.x3widget.LocaleMgr;
import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.R;
import com.bratetia.x3widget.UITextConst;
import com.bratetia.x3widget.WidgetConst;
import com.bratetia.x3widget.X3Log;
import com.bratetia.x3widget.cfg.CfgMgr;
import com.bratetia.x3widget.cfg.cfgitem.ProverbBgCfg;
import com.bratetia.x3widget.cfg.cfgitem.ProverbCfg;
import com.bratetia.x3widget.function.base.BaseWidget;
import com.bratetia.x3widget.function.base.WidgetLocalData;
import com.bratetia.x3widget.module.bitmap.BitmapMgr;
import com.bratetia.x3widget.util.DateUtil;
import com.bratetia.x3widget.util.StringUtil;

import java.util.ArrayList;

/**
 * 名人名言
 */
public class VoiceCollectWidget extends BaseWidget {

    private static final String TAG = "VoiceCollectWidget";

    private final VoiceCollectLocalData voiceCollectLocalData;

    public VoiceCollectWidget(PFWidgetType widgetType, WidgetLocalData localData,
                              int appWidgetId, Context context) {
        super(widgetType, localData, appWidgetId, context);
        // The cast throws ClassCastException if the widget is built with any other local data
        // type.
        this.voiceCollectLocalData = (VoiceCollectLocalData) localData;
    }

    @Override
    public void updateWidgetUI(boolean forceRefresh) {
        VoiceCollectRuntimeData runtimeData = getWidgetRuntimeData(VoiceCollectRuntimeData.class);

        long currentTime = System.currentTimeMillis() / 1000;
        // Returns early only when not forced and now lies in [last, last + limit]. A clock that
        // moved backwards, or an elapsed interval, falls through and rerolls.
        if (!forceRefresh
                && currentTime >= runtimeData.lastVoiceCollectRefreshTime
                && currentTime <= runtimeData.lastVoiceCollectRefreshTime + WidgetConst.getWidgetVoiceCollectionRefreshLimit()) {
            return;
        }

        // Both date views are hidden when showTime is off, so their old text is not visible.
        remoteViews.setViewVisibility(R.id.tv_voice_collect_day, voiceCollectLocalData.showTime ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.tv_voice_collect_weekday, voiceCollectLocalData.showTime ? View.VISIBLE : View.GONE);

        if (voiceCollectLocalData.showTime) {
            setTextViewText(R.id.tv_voice_collect_weekday, DateUtil.getWeekText(LocaleMgr.getInstance().getLanguage()), false);
            setTextViewText(R.id.tv_voice_collect_day, DateUtil.getDayText(LocaleMgr.getInstance().getLanguage()), false);
        }

        // Each helper returns the new one-based index, or the unchanged old one when the
        // background config is missing.
        runtimeData.lastVoiceIndex = randomRefreshContent(runtimeData.lastVoiceIndex);
        runtimeData.lastBgIndex = randomRefreshBg(runtimeData.lastBgIndex);
        runtimeData.lastVoiceCollectRefreshTime = (int) currentTime;

        setTextViewText(R.id.tv_widget_refresh_text, UITextConst.getRefreshTxt(), false);
        doDiyRefreshWidget(R.id.widget_voice_collect_refresh_btn);

        // Saving after the rerolls lets the next call compare against the new indices and
        // timestamp.
        saveWidgetRuntimeData(runtimeData);
    }

    /**
     * Returns a random index in [0, totalCount) different from last, when last is a valid index.
     * For example, totalCount 4 and last 2 draws 0..2 and shifts 2 to 3, giving one of {0, 1, 3}
     * with equal odds.
     */
    public static int randomNextIndex(int totalCount, int last) {
        // With zero or one item there is nothing to avoid, so the method returns 0.
        if (totalCount <= 1) {
            return 0;
        }
        // Truncating random() * (n - 1) yields 0..n-2, one slot short, which leaves room to skip
        // last.
        int randIndex = (int) (Math.random() * (totalCount - 1));
        // A negative last, from a stored index of 0, skips no slot.
        if (randIndex >= last && last >= 0) {
            randIndex += 1;
        }
        return randIndex;
    }

    private int randomRefreshContent(int lastVoiceIndex) {
        // With no quotes, both texts are cleared and 0 is stored, so the next non-empty list picks
        // freely.
        if (voiceCollectLocalData.contentList == null || voiceCollectLocalData.contentList.length <= 0) {
            setTextViewText(R.id.tv_voice_collect_content, "", false);
            setTextViewText(R.id.tv_voice_collect_source, "", false);
            return 0;
        } else {
            // Subtracting one turns the stored one-based index back into a zero-based one. A
            // stored 0 becomes -1, so no index is excluded.
            int selectedIndex = randomNextIndex(voiceCollectLocalData.contentList.length, lastVoiceIndex - 1);
            VoiceCollectItem item = voiceCollectLocalData.contentList[selectedIndex];
            String contentText = item.contentText == null ? "" : item.contentText;
            String sourceText = item.sourceText == null ? "" : item.sourceText;
            setTextViewText(R.id.tv_voice_collect_content, contentText, false);
            setTextViewText(R.id.tv_voice_collect_source, sourceText, false);
            return selectedIndex + 1;
        }
    }

    private int randomRefreshBg(int lastBgIndex) {
        ProverbCfg proverbCfg = CfgMgr.getCfg(ProverbCfg.class, voiceCollectLocalData.cfgId);
        // With no config entry, keep the old index and leave the current image untouched.
        if (proverbCfg == null) {
            X3Log.e("VoiceCollectWidget", "randomRefreshBg: No ProverbCfg found for cfgId " + voiceCollectLocalData.cfgId);
            return lastBgIndex;
        }
        int bgGroup = proverbCfg.BGGroup;
        // Only backgrounds whose BGGroup matches the proverb's group can be picked; their order is
        // whatever CfgMgr returns.
        ArrayList<ProverbBgCfg> proverbBgCfgs = CfgMgr.getCfgs(ProverbBgCfg.class, cfg -> cfg.BGGroup == bgGroup);
        
        if (proverbBgCfgs.isEmpty()) {
            X3Log.e("VoiceCollectWidget", "randomRefreshBg: No ProverbBgCfg found for BGGroup " + bgGroup);
            return lastBgIndex;
        }
        
        // If the group shrank since the last pick, an out-of-range last is simply never matched,
        // because randIndex stays below it.
        int selectedIndex = randomNextIndex(proverbBgCfgs.size(), lastBgIndex - 1);
        ProverbBgCfg selectedBg = proverbBgCfgs.get(selectedIndex);
        
        setImageViewResource(selectedBg);
        
        return selectedIndex + 1;
    }

    private void setImageViewResource(ProverbBgCfg bgCfg) {
        // Medium widgets use the middle-sized asset set; every other size uses the big one.
        String bgBig = widgetType == PFWidgetType.Medium ? bgCfg.BGMiddle : bgCfg.BGBig;
        String bgBigHash = widgetType == PFWidgetType.Medium ? bgCfg.BGMiddle_Hash : bgCfg.BGBig_Hash;
        boolean bgBigUseHashName = widgetType == PFWidgetType.Medium ? bgCfg.BGMiddle_UseHashName : bgCfg.BGBig_UseHashName;
        String bigBgPath = BitmapMgr.getInstance().getBitmapLoadPath(bgCfg.Folder, bgBig, bgBigUseHashName);
        Bitmap bgBitmap = BitmapMgr.getInstance().loadFromPersistantPath(context, bigBgPath, bgBigHash, bgCfg.Folder);
        // If decoding fails, the view keeps whatever bitmap it had before.
        if (bgBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.widget_voice_collect_bg, bgBitmap);
        }

        // The frame overlay is optional; an empty name or a failed load is only logged.
        String bgFrame = bgCfg.BGFrame;
        if (!StringUtil.isEmpty(bgFrame)) {
            String framePath = BitmapMgr.getInstance().getBitmapLoadPath(bgCfg.Folder, bgFrame, bgCfg.BGFrame_UseHashName);
            Bitmap frameBitmap = BitmapMgr.getInstance().loadFromPersistantPath(context, framePath, bgCfg.BGFrame_Hash, bgCfg.Folder);
            if (frameBitmap != null) {
                remoteViews.setImageViewBitmap(R.id.widget_voice_collect_frame, frameBitmap);
            } else {
                X3Log.e("VoiceCollectWidget", "setImageViewResource: BGFrame bitmap is null, folder=" + bgCfg.Folder);
            }
        } else {
            X3Log.e("VoiceCollectWidget", "setImageViewResource: BGFrame is empty, folder=" + bgCfg.Folder);
        }

        // The bubble image goes into the second frame view, widget_voice_collect_frame1.
        String bgDecoration = bgCfg.Bubble;
        if (!StringUtil.isEmpty(bgDecoration)) {
            String decorationPath = BitmapMgr.getInstance().getBitmapLoadPath(bgCfg.Folder, bgDecoration, bgCfg.Bubble_UseHashName);
            Bitmap decorationBitmap = BitmapMgr.getInstance().loadFromPersistantPath(context, decorationPath, bgCfg.Bubble_Hash, bgCfg.Folder);
            if (decorationBitmap != null) {
                remoteViews.setImageViewBitmap(R.id.widget_voice_collect_frame1, decorationBitmap);
            } else {
                X3Log.e("VoiceCollectWidget", "setImageViewResource: Bubble bitmap is null, folder=" + bgCfg.Folder);
            }
        } else {
            X3Log.e("VoiceCollectWidget", "setImageViewResource: Bubble is empty, folder=" + bgCfg.Folder);
        }
    }

    @Override
    public int getLayoutId(PFWidgetType widgetType) {
        // Medium gets its own layout; every other type shares the second layout.
        return widgetType == PFWidgetType.Medium ?
                R.layout.widget_function_voice_collect : R.layout.widget_function_voice_collect2;
    }

    @Override
    public int getButtonResId(PFWidgetType widgetType) {
        // Every widget size uses the same jump-to-app button id.
        return R.id.widget_function_btn_jump_app;
    }

}
