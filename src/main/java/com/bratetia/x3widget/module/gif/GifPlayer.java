/*
 * Advances a frame-sequence animation for one widget by elapsed time and supplies the image for
 * the current frame. play stores a primary config and an optional alternate config, each with a
 * loop-count range, and initByCfg builds cumulative frame end times and rolls how many loops to
 * play. onUpdate moves the frame index forward. After the rolled number of loops, playNext
 * switches between primary and alternate. getBitmap loads frames from whichever config is
 * currently playing, and reload refetches both configs by key and restarts on the primary.
 */
package com.bratetia.x3widget.module.gif;

import android.content.Context;
import android.graphics.Bitmap;

import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.cfg.CfgMgr;
import com.bratetia.x3widget.cfg.cfgitem.GifImgCfg;
import com.bratetia.x3widget.module.bitmap.BitmapMgr;

import java.util.Random;

public class GifPlayer {
    public PFWidgetType widgetType;
    public int appWidgetId;
    /**
     * A call to play with the same id as the last one is ignored; since this starts at 0, a first
     * call with id 0 is ignored too.
     */
    private int playId = 0;
    private int startIndex = 0;
    private GifImgCfg cfg;
    /**
     * Two-element range of loops before switching; null or empty means loop the current config
     * forever.
     */
    private int[] playTimes;
    private GifImgCfg cfgChange;
    private int[] changePlayTimes;
    /**
     * Cumulative end time of each frame, e.g. frame times 0.1, 0.2, 0.1 give 0.1, 0.3, 0.4.
     */
    private float[] frameTimeList;
    private float curTime;
    private int curIndex;
    private float totalTime;
    /**
     * 0 while the primary config plays, 1 while the alternate plays.
     */
    private int curPlayingIndex;
    /**
     * -1 means never switch configs.
     */
    private int needPlayTimes;
    private int curPlayedTimes;

    private GifImgCfg curPlayingCfg;

    public GifPlayer() {

    }

    public void play(int playId, GifImgCfg newCfg, int[] newPlayTimes, GifImgCfg newCfgChange, int[] newChangePlayTimes, int startIndex) {
        // Skips re-initialising so a repeated call does not reset playback already in progress.
        if(this.playId==playId){
            return;
        }
        this.playId=playId;

        this.cfg = newCfg;
        this.playTimes = newPlayTimes;
        this.cfgChange = newCfgChange;
        this.changePlayTimes = newChangePlayTimes;
        this.curPlayingIndex = 0;
        this.startIndex = startIndex;


        initByCfg(this.cfg, playTimes, startIndex);
    }

    private void initByCfg(GifImgCfg newCfg, int[] playTimes, int startIndex) {
        curIndex = startIndex;
        float lastTime = 0;
        curTime = 0;
        curPlayedTimes = 0;
        curPlayingCfg = newCfg;
        if (playTimes == null || playTimes.length == 0) {
            needPlayTimes = -1;
        } else {
            // Inclusive random pick, e.g. range [2, 4] gives nextInt(3) + 2, so 2, 3 or 4 loops.
            needPlayTimes = new Random().nextInt(playTimes[1] - playTimes[0] + 1) + playTimes[0];
        }
        frameTimeList = new float[newCfg.FrameList.length];
        for(int i=0;i<newCfg.FrameList.length;i++){
            lastTime += newCfg.FrameList[i].FrameTime;
            frameTimeList[i] = lastTime;
        }
        totalTime = lastTime;

        // A start index past the last frame falls back to frame 0.
        if(curIndex >= newCfg.FrameList.length){
            curIndex = 0;
        }
        // Puts the clock at the end of the previous frame so playback begins at the start of
        // curIndex, e.g. index 2 with ends 0.1, 0.3, 0.4 gives 0.3.
        curTime = curIndex > 0 ? frameTimeList[curIndex - 1] : 0;
    }

    public boolean onUpdate(float deltaTime){
        int beforeIndex = curIndex;
        // Wrapping by the loop length limits a large gap to less than one loop of advance.
        deltaTime = deltaTime % totalTime;
        curTime += deltaTime;
        if(beforeIndex >= frameTimeList.length){
            curIndex=0;
        }

        // Steps past every frame whose end time curTime has passed, e.g. 0.35 from index 0 reaches
        // index 2. Past the last frame it restarts at 0, drops leftover time and counts one loop.
        do {
            if (curTime > frameTimeList[curIndex]) {
                curIndex++;
                if (curIndex < frameTimeList.length) {
                    continue;
                }

                curTime = 0;
                curIndex = 0;
                curPlayedTimes++;
                if (needPlayTimes > 0 && curPlayedTimes >= needPlayTimes) {
                    playNext();
                }
                break;
            }
            break;
        }while (true);

        // True only when the frame changed, so the caller refreshes just the widgets that need it.
        return  beforeIndex != curIndex;
    }

    private void playNext(){
        curPlayingIndex++;
        // Alternates 0 and 1; with no alternate config the primary restarts and rolls a fresh loop
        // count.
        curPlayingIndex = curPlayingIndex % 2;
        if (curPlayingIndex != 0 && cfgChange != null) {
            initByCfg(cfgChange, changePlayTimes, startIndex);
        } else {
            initByCfg(cfg, playTimes, startIndex);
        }
    }

    public Bitmap getCurBitmap(Context context){
        return getBitmap(context, curIndex);
    }

    public Bitmap getBitmap(Context context, int index){
        // The clamped index is used only for the hash lookup.
        int realTargetIndex = Math.min(index, curPlayingCfg.FrameList.length-1);
        return BitmapMgr.getInstance().loadGif(context, curPlayingCfg.Folder, curPlayingCfg.Prefix, index, curPlayingCfg.UseHashName, curPlayingCfg.FrameList[realTargetIndex].Hash, curPlayingCfg.Folder);
    }

    public void reload(){
        // Configs are re-read by their StringKey; playback restarts on the primary at the stored
        // start index, and state is left as is when there is no primary.
        if(cfg!=null){
            cfg = CfgMgr.getCfg(GifImgCfg.class, cfg.StringKey);
        }
        if(cfgChange!=null){
            cfgChange = CfgMgr.getCfg(GifImgCfg.class, cfgChange.StringKey);
        }

        curPlayingIndex = 0;
        if (cfg != null) {
            initByCfg(cfg, playTimes, startIndex);
        }
    }

    public void destroy(){

    }
}
