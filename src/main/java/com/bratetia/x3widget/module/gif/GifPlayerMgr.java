/*
 * Holds one GifPlayer per widget id and drives them all from a single repeating ValueAnimator. The
 * animator counts 0 to 150 over 5 seconds forever. On each change of value it turns the step
 * difference into seconds, advances every player, groups the ids whose frame changed by widget
 * type, and asks BaseWidgetProvider to redraw each with the GIF refresh action. Each tick then
 * ends by calling MotionMgr.dispatch. Players are created lazily by getGifPlayer and dropped by
 * destroyGifPlayer.
 */
package com.bratetia.x3widget.module.gif;

import android.animation.ValueAnimator;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.bratetia.x3widget.PFSharedPrefBridge;
import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.module.motion.MotionMgr;
import com.bratetia.x3widget.type.BaseWidgetProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GifPlayerMgr {
    private static GifPlayerMgr instance;

    /**
     * Created on first call; the constructor starts the animator, so this first call is what
     * begins the ticking.
     */
    public static GifPlayerMgr getInstance() {
        if (instance == null) {
            instance = new GifPlayerMgr();
        }
        return instance;
    }

    public interface ACTION {
        String GIF_REFRESH_ACTION = "com.bratetia.x3widget.action.GIFPLAYERMGR_REFRESH";
        String HOME_ICON_MOTION_REFRESH_ACTION = "com.bratetia.x3widget.action.HOME_MOTION_SWING_REFRESH";
    }


    /**
     * Last animated value seen, used to measure how many steps passed since the previous tick.
     */
    private int lastFrame;
    private int FPS = 30;

    private int loopTime = 5;
    private Map<Integer, GifPlayer> gifPlayerMap;
    private ValueAnimator animator;
    private Map<PFWidgetType, List<Integer>> needRefreshWidgetType;

    public GifPlayerMgr() {
        gifPlayerMap = new HashMap<>();
        animator = new ValueAnimator();
        needRefreshWidgetType = new HashMap<>();
        // Values 0 to 150 over 5000 ms, one step per thirtieth of a second.
        animator.setIntValues(new int[]{0, FPS * loopTime});
        animator.setDuration(loopTime * 1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Lists are emptied but kept, so a type stays in the map with an empty list once
                // it has been seen.
                for (List<Integer> item : needRefreshWidgetType.values()) {
                    item.clear();
                }
                int curFrame = (Integer) valueAnimator.getAnimatedValue();
                float deltaFrame;
                if (curFrame > lastFrame) {
                    deltaFrame = curFrame - lastFrame;
                } else if (curFrame < lastFrame) {
                    // Handles the wrap at the end of a cycle, e.g. last 148 and current 2 gives
                    // 150 - 148 + 2 = 4 steps.
                    deltaFrame = FPS * loopTime - lastFrame + curFrame;
                } else {
                    // No step passed, so neither GIF refreshes nor motion dispatch happen on this
                    // tick.
                    return;
                }

                lastFrame = curFrame;
                for (GifPlayer gifPlayer : gifPlayerMap.values()) {
                    // Steps divided by FPS give seconds, e.g. 4 steps become about 0.133 s.
                    if(gifPlayer.onUpdate(deltaFrame/FPS)){
                        if (!needRefreshWidgetType.containsKey(gifPlayer.widgetType)) {
                            List<Integer> list = new ArrayList<>();
                            needRefreshWidgetType.put(gifPlayer.widgetType, list);
                        }
                        needRefreshWidgetType.get(gifPlayer.widgetType).add(gifPlayer.appWidgetId);
                    }
                }
                for (Map.Entry<PFWidgetType, List<Integer>> entry : needRefreshWidgetType.entrySet()) {
                    Context appCtx = PFSharedPrefBridge.getCachedContext();
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appCtx);
                    for (int appWidgetId : entry.getValue()) {
                        // Players without a widget type are collected but never refreshed.
                        if(entry.getKey()!=null) {
                            BaseWidgetProvider.doRefreshRemoteView(appCtx, appWidgetManager, appWidgetId, entry.getKey(), ACTION.GIF_REFRESH_ACTION);
                        }
                    }
                }

                MotionMgr.getInstance().dispatch();
            }
        });
        animator.start();
    }

    public void resume() {
        if (this.animator != null && this.animator.isPaused()) {
            this.animator.resume();
        }
    }

    public GifPlayer getGifPlayer(int appWidgetId, PFWidgetType widgetType, boolean autoCreate) {
        // Returns null when absent and autoCreate is false; an existing player keeps the type it
        // was created with.
        if (!gifPlayerMap.containsKey(appWidgetId) && autoCreate) {
            GifPlayer gifPlayer = new GifPlayer();
            gifPlayer.widgetType = widgetType;
            gifPlayer.appWidgetId = appWidgetId;
            gifPlayerMap.put(appWidgetId, gifPlayer);
        }
        return gifPlayerMap.get(appWidgetId);
    }


    public void destroyGifPlayer(int appWidgetId){
        if(gifPlayerMap.containsKey(appWidgetId)){
            GifPlayer gifPlayer = gifPlayerMap.get(appWidgetId);
            gifPlayer.destroy();
            gifPlayerMap.remove(appWidgetId);
        }
    }

    /**
     * Each player refetches its configs and restarts on its primary config.
     */
    public void reloadAllGifPlayer(){
        for (GifPlayer gifPlayer : gifPlayerMap.values()) {
            gifPlayer.reload();
        }
    }

}
