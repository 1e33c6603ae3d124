/*
 * Config row for a Step widget animation state, keyed by ID as a decimal string. It holds the
 * steps that show it, weight, animation parameters and a bubble background name with its hash.
 */
package com.bratetia.x3widget.cfg.cfgitem;

import com.bratetia.x3widget.cfg.CfgItemBase;

public class WidgetStepGifCfg extends CfgItemBase {
    public int ID;
    public int Group;
    public int[] ShowStep;
    public int Weight;
    public String ShowTime;
    public String GifChange;
    public int[] StaticIndex;
    public int[] GifChangePara;
    public String Gif;
    public String Text;
    public int[] GifPara;
    /**
     * This bubble background has no UseHashName flag, unlike the images in WidgetStepCfg.
     */
    public String BubbleBg;
    public String BubbleBg_Hash;

    @Override
    public String getKey() {
        return ID+"";
    }
}
