package com.bratetia.x3sdk;

public final class R {
    private R() {
    }

    public final static class id {
        public static int iv_container = 2131296401;
        public static int iv_head = 2131296402;
        public static int iv_headbg = 2131296403;
        public static int iv_headbg3 = 2131296404;
        public static int iv_logo = 2131296418;
        public static int iv_pause = 2131296419;
        public static int iv_pausebg = 2131296420;
        public static int iv_switch = 2131296421;
        public static int iv_switchbg = 2131296422;
        public static int tv_name = 2131296631;
        public static int tv_sname = 2131296632;
        public static int tv_stext = 2131296633;
        public static int tv_text = 2131296634;
        private id() {
        }
    }

    public final static class drawable {
        public static int app_alpha_icon = 2131230838;
        public static int empty = 2131230845;
        public static int notification_small_icon = 2131230902;
        public static int x3_radioplay_lockscreen_close = 2131230971;
        public static int x3_radioplay_lockscreen_icon_bg = 2131230972;
        public static int x3_radioplay_lockscreen_icon_playing_2 = 2131230973;
        public static int x3_radioplay_lockscreen_play_btn = 2131230974;
        public static int x3_radioplay_lockscreen_suspend_btn = 2131230975;
        private drawable() {
        }
    }

    public final static class layout {
        public static int notification_big_view = 2131427360;
        public static int notification_view = 2131427365;
        public static int notification_view_12_shrink = 2131427366;
        private layout() {
        }
    }

    public final static class color {
        public static int black = 2131099678;
        public static int light_blue_200 = 2131099697;
        public static int light_blue_50 = 2131099698;
        public static int light_blue_600 = 2131099699;
        public static int light_blue_900 = 2131099700;
        public static int purple_200 = 2131099726;
        public static int purple_500 = 2131099727;
        public static int purple_700 = 2131099728;
        public static int teal_200 = 2131099741;
        public static int teal_700 = 2131099742;
        public static int white = 2131099745;
        private color() {
        }
    }

    public final static class string {
        public static int emergency_text = 2131623991;
        public static int repair_cancel_text = 2131624103;
        public static int repair_confirm_text = 2131624104;
        public static int repair_text = 2131624105;
        private string() {
        }
    }
}
