/*
 * Config row for a Meow widget state, keyed by ID as a decimal string. It holds a login-time
 * range, weight, show-time and animation settings, and the animation parameters are stored as int
 * arrays.
 */
package com.bratetia.x3widget.cfg.cfgitem;

import com.bratetia.x3widget.cfg.CfgItemBase;

public class WidgetMeowStateCfg extends CfgItemBase {
    public int ID;
    public int Group;
    public int LastLoginTimeMin;
    public int LastLoginTimeMax;
    public int Type;
    public int Weight;
    public String ShowTime;
    public String GifChange;
    public int[] StaticIndex;
    public int[] GifChangePara;
    public String Gif;
    public String Text;
    public int[] GifPara;

    @Override
    public String getKey() {
        return ID + "";
    }
}
