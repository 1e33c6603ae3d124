/*
 * Shared string constants and notification settings for audio playback: intent action names, extra
 * keys for track name, title, image, image MD5 and play state, the two play-state values, and the
 * notification channel id, name, description and notification id.
 */
package com.bratetia.x3sdk.wwise;

public class AudioConst {
    public interface ACTION {
        public static String MAIN_ACTION = "action.main";
        public static String PLAYORPAUSE_ACTION = "action.playorpause";
        public static String STARTFOREGROUND_ACTION = "action.startforeground";
        public static String STOPFOREGROUND_ACTION = "action.stopforeground";
    }

    public interface AudioExtraDataType {
        public static final String Name = "Name";
        public static final String Title = "Title";
        public static final String Image = "Image";
        public static final String ImageMD5 = "ImageMD5";
        public static final String PlayState = "PlayState";
    }

    public interface AudioExtraPlayType {
        public static final String Play = "Play";
        public static final String Pause = "Pause";
    }

    public static final String CHANNEL_ID = "com.bratetia.x3sdk.wwise.id";
    public static final String CHANNEL_NAME = "恋与深空";
    public static final String CHANNEL_DESCRIPTION = "恋与深空，广播剧通知栏";
    public static final int NOTIFY_ID = 1;
}
