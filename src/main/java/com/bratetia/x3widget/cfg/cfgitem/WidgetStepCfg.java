/*
 * Config row for a Step widget's images, keyed by ID as a decimal string. The public getters
 * resolve load paths through BitmapMgr from Folder, a resource name and a UseHashName flag. Each
 * resolved path is stored in a private field so it is computed only once. getFramePath and
 * getFrameHash take a PFWidgetType and choose the small or middle frame. A Small widget with no
 * BGFrameSmall falls back to the middle frame.
 */
package com.bratetia.x3widget.cfg.cfgitem;

import com.bratetia.x3widget.PFWidgetType;
import com.bratetia.x3widget.cfg.CfgItemBase;
import com.bratetia.x3widget.module.bitmap.BitmapMgr;
import com.bratetia.x3widget.util.StringUtil;

public class WidgetStepCfg extends CfgItemBase {
    public int ID;
    public String Folder;
    public String BGSmall;
    public String BGSmall_Hash;
    public boolean BGSmall_UseHashName;
    public String BGMiddle;
    public String BGMiddle_Hash;
    public boolean BGMiddle_UseHashName;
    public String BGFrameMiddle;
    public String BGFrameMiddle_Hash;
    public boolean BGFrameMiddle_UseHashName;
    public String BGFrameSmall;
    public String BGFrameSmall_Hash;
    public boolean BGFrameSmall_UseHashName;
    public String Bubble;
    public String Bubble_Hash;
    public boolean Bubble_UseHashName;
    public int Man;
    public int GifGroup;

    /**不落缓存**/
    private String bgSmallPath;
    /**
     * The cached paths are never cleared, so the Folder and name fields must be final before any
     * getter runs.
     */
    private String bgMiddlePath;
    private String bgFramePath;
    private String bgBubblePath;
    private String bgFrameSmallPath;

    @Override
    public String getKey() {
        return ID+"";
    }

    /**
     * Unlike the frame and bubble getters, this does not check BGSmall for emptiness before
     * calling BitmapMgr.
     */
    public String getSmallPath() {
        if (StringUtil.isEmpty(bgSmallPath)) {
            bgSmallPath = BitmapMgr.getInstance().getBitmapLoadPath(Folder, BGSmall, BGSmall_UseHashName);
        }
        return bgSmallPath;
    }

    public String getMiddlePath() {
        if (StringUtil.isEmpty(bgMiddlePath)) {
            bgMiddlePath = BitmapMgr.getInstance().getBitmapLoadPath(Folder, BGMiddle, BGMiddle_UseHashName);
        }
        return bgMiddlePath;
    }

    private String getFrameMiddleResName() {
        return BGFrameMiddle;
    }

    private boolean isFrameMiddleUseHashName() {
        return BGFrameMiddle_UseHashName;
    }

    private String getBubbleResName() {
        return Bubble;
    }

    private boolean isBubbleUseHashName() {
        return Bubble_UseHashName;
    }

    /**
     * An empty BGFrameMiddle returns "" at once, without calling BitmapMgr or filling bgFramePath.
     */
    public String getFramePath() {
        String resName = getFrameMiddleResName();
        if (StringUtil.isEmpty(resName)) {
            return "";
        }
        if (StringUtil.isEmpty(bgFramePath)) {
            bgFramePath = BitmapMgr.getInstance().getBitmapLoadPath(Folder, resName, isFrameMiddleUseHashName());
        }
        return bgFramePath;
    }

    /**
     * An empty Bubble returns "" without calling BitmapMgr; otherwise the resolved path is stored
     * in bgBubblePath.
     */
    public String getBubblePath() {
        String resName = getBubbleResName();
        if (StringUtil.isEmpty(resName)) {
            return "";
        }
        if (StringUtil.isEmpty(bgBubblePath)) {
            bgBubblePath = BitmapMgr.getInstance().getBitmapLoadPath(Folder, resName, isBubbleUseHashName());
        }
        return bgBubblePath;
    }

    /**
     * An empty BGFrameSmall falls back to the middle frame path. That result may be "" if
     * BGFrameMiddle is also empty.
     */
    public String getSmallFramePath() {
        if (StringUtil.isEmpty(BGFrameSmall)) {
            return getFramePath();
        }
        if (StringUtil.isEmpty(bgFrameSmallPath)) {
            bgFrameSmallPath = BitmapMgr.getInstance().getBitmapLoadPath(Folder, BGFrameSmall, BGFrameSmall_UseHashName);
        }
        return bgFrameSmallPath;
    }

    /**
     * Small uses the small frame path with its middle-frame fallback; every other widget type uses
     * the middle frame path.
     */
    public String getFramePath(PFWidgetType widget){
        if (widget==PFWidgetType.Small){
            return getSmallFramePath();
        }
        else {
            return getFramePath();
        }
    }

    /**
     * Matches the hash to the image getFramePath(widget) picks. For example, Small with
     * BGFrameSmall "a" returns BGFrameSmall_Hash, but Small with an empty BGFrameSmall returns
     * BGFrameMiddle_Hash, because that case falls back to the middle frame.
     */
    public String getFrameHash(PFWidgetType widget){
        if (widget==PFWidgetType.Small && !StringUtil.isEmpty(BGFrameSmall)){
            return BGFrameSmall_Hash;
        }
        else {
            return BGFrameMiddle_Hash;
        }
    }
}
