/*
 * Plain data for one animation frame: its number, display time and hash.
 */
package com.bratetia.x3widget.cfg.cfgitem;

public class GifImgFrame {
    public int FrameNumber;
    public float FrameTime;
    public String Hash;
}
