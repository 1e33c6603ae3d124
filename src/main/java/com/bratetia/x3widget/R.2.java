/*
 * Maps resource names to int identifiers, one nested holder class per resource kind (animator,
 * color, dimen, drawable, id, layout, string, style, xml), so callers write R.kind.name instead of
 * a raw number. No class here can be instantiated, and no method reads or changes the fields;
 * callers pass the values to whatever resource lookup they use. Every field is public static int
 * and not final, so the values are not compile-time constants and any code in the program can
 * reassign them.
 */
package com.bratetia.x3widget;

/**
 * Declared final so nothing can subclass it; it is only a namespace for the nested holders, and
 * callers reach those holders by their static names.
 */
public final class R {

    /**
     * A private constructor blocks instantiation, since the class carries no instance state and
     * every field lives in a nested static class.
     */
    private R() {}

    /**
     * Holds identifiers for animator resources; only two entries exist, one per name.
     */
    public static final class animator {
        /**
         * Because these fields are not final, a switch cannot use them as case labels; compare
         * them with if/else instead. The same holds for every field in every holder below.
         */
        public static int anim_in = 2130837504;
        public static int anim_out = 2130837505;

        /**
         * Each nested holder repeats this private constructor, so no holder can be created with
         * new either.
         */
        private animator() {}
    }

    /**
     * Values here are identifiers for color resources, not colour values such as ARGB ints;
     * drawing code must resolve them through a resource lookup before using them as colours.
     */
    public static final class color {
        public static int black = 2131099678;
        public static int purple_200 = 2131099726;
        public static int purple_500 = 2131099727;
        public static int purple_700 = 2131099728;
        public static int teal_200 = 2131099741;
        public static int teal_700 = 2131099742;
        public static int white = 2131099745;
        /**
         * The widget_ prefixed entries sit alongside the plain palette names in the same holder,
         * and all share one int field type, so nothing separates them at compile time.
         */
        public static int widget_config_page_line_color = 2131099746;
        public static int widget_config_page_text_color = 2131099747;
        public static int widget_config_player_name_color = 2131099748;
        public static int widget_photo_bg = 2131099749;
        public static int widget_txt_color = 2131099750;
        public static int widget_txt_sub_color = 2131099751;

        private color() {}
    }

    /**
     * Values are identifiers for dimension resources; the numbers in names such as
     * widget_function_layout_128 are part of the name only, and the field value does not hold that
     * size.
     */
    public static final class dimen {
        public static int widget_config_page_tip_text_size = 2131165305;
        public static int widget_config_page_x3_text_size = 2131165306;
        public static int widget_config_title_layout_margin_16 = 2131165307;
        public static int widget_config_title_txt_size = 2131165308;
        public static int widget_function_info_bottom_title_margin_horizontal = 2131165309;
        public static int widget_function_info_bottom_title_margin_vertical = 2131165310;
        public static int widget_function_info_bottom_title_sub_margin_horizontal = 2131165311;
        public static int widget_function_info_bottom_title_sub_margin_vertical = 2131165312;
        public static int widget_function_info_bottom_value_margin_horizontal = 2131165313;
        public static int widget_function_info_bottom_value_margin_vertical = 2131165314;
        public static int widget_function_info_horizontal_margin = 2131165315;
        /**
         * Both widget_function_info_horizontal_margin and widget_function_info_horizontal_margin2
         * are separate entries with distinct identifiers, so choosing one over the other picks a
         * different resource.
         */
        public static int widget_function_info_horizontal_margin2 = 2131165316;
        public static int widget_function_info_title_font_size = 2131165317;
        public static int widget_function_info_title_height = 2131165318;
        public static int widget_function_info_title_margin_horizontal = 2131165319;
        public static int widget_function_info_title_margin_vertical = 2131165320;
        public static int widget_function_info_title_sub_height = 2131165321;
        public static int widget_function_info_title_sub_margin_horizontal = 2131165322;
        public static int widget_function_info_value_font_size = 2131165323;
        public static int widget_function_info_value_height = 2131165324;
        public static int widget_function_info_value_margin_horizontal = 2131165325;
        public static int widget_function_info_value_margin_vertical = 2131165326;
        /**
         * The four widget_function_layout_ entries differ only in their numeric suffix, each a
         * separate identifier.
         */
        public static int widget_function_layout_128 = 2131165327;
        public static int widget_function_layout_16 = 2131165328;
        public static int widget_function_layout_18 = 2131165329;
        public static int widget_function_layout_8 = 2131165330;
        public static int widget_layout_weight_horizontal_center = 2131165331;
        public static int widget_layout_weight_horizontal_out = 2131165332;
        public static int widget_layout_weight_vertical_center = 2131165333;
        public static int widget_layout_weight_vertical_out = 2131165334;
        public static int widget_margin = 2131165335;

        private dimen() {}
    }

    /**
     * Identifiers for drawable resources. The remind_evolwidget_ entries form a grid of three size
     * letters (l, m, s) times five suffixes (cn, jp, kr, tw, us), which gives fifteen entries;
     * picking one for a given size and suffix is left to calling code.
     */
    public static final class drawable {
        public static int a2_outgame_set_widget_bubble_fy = 2131230720;
        public static int a2_outgame_set_widget_bubble_ry = 2131230721;
        public static int a2_outgame_set_widget_bubble_st = 2131230722;
        public static int a2_outgame_set_widget_bubble_yg = 2131230723;
        public static int a2_outgame_set_widget_bubble_ys = 2131230724;
        public static int a2_set_widget_btn01 = 2131230725;
        public static int a2_set_widget_deco01 = 2131230726;
        /**
         * The entries from here on are not a simple continuation of the a2_ values above;
         * identifiers in one holder need not be consecutive, so never compute one entry from
         * another by arithmetic.
         */
        public static int app_widget_background = 2131230812;
        public static int bg_evolwidget = 2131230813;
        public static int close_btn_evolwidget = 2131230814;
        public static int deco_evolwidget = 2131230815;
        public static int information_deco02_evolwidget_m = 2131230853;
        public static int information_deco_evolwidget_m = 2131230854;
        public static int information_evolwidget_m = 2131230855;
        public static int information_refresh_evolwidget_m = 2131230856;
        /**
         * A caller picking a remind drawable by size and suffix must name each field directly,
         * since no lookup table or method here builds the name from parts.
         */
        public static int remind_evolwidget_l_cn = 2131230912;
        public static int remind_evolwidget_l_jp = 2131230913;
        public static int remind_evolwidget_l_kr = 2131230914;
        public static int remind_evolwidget_l_tw = 2131230915;
        public static int remind_evolwidget_l_us = 2131230916;
        public static int remind_evolwidget_m_cn = 2131230917;
        public static int remind_evolwidget_m_jp = 2131230918;
        public static int remind_evolwidget_m_kr = 2131230919;
        public static int remind_evolwidget_m_tw = 2131230920;
        public static int remind_evolwidget_m_us = 2131230921;
        public static int remind_evolwidget_s_cn = 2131230922;
        public static int remind_evolwidget_s_jp = 2131230923;
        public static int remind_evolwidget_s_kr = 2131230924;
        public static int remind_evolwidget_s_tw = 2131230925;
        public static int remind_evolwidget_s_us = 2131230926;

        private drawable() {}
    }

    /**
     * Identifiers for views inside layouts; each field names one view to find or update within an
     * inflated layout.
     */
    public static final class id {
        public static int adapter_widget_photo = 2131296286;
        public static int aw_small_activity_bg = 2131296300;
        public static int aw_small_activity_binding_view = 2131296301;
        public static int aw_small_activity_binding_view_bg = 2131296302;
        public static int aw_small_activity_detail = 2131296303;
        public static int aw_small_activity_open = 2131296304;
        public static int aw_small_activity_time = 2131296305;
        public static int aw_small_activity_title = 2131296306;
        public static int center_point = 2131296320;
        public static int center_pointGif = 2131296321;
        public static int iv_widget_meow_bg = 2131296402;
        public static int iv_widget_meow_frame = 2131296403;
        public static int iv_widget_meow_gif = 2131296404;
        public static int iv_widget_photo_1 = 2131296405;
        public static int ll_widget_meow_text = 2131296417;
        public static int rl_widget_photo = 2131296516;
        public static int section2 = 2131296533;
        public static int section3 = 2131296534;
        public static int tv_day = 2131296584;
        public static int tv_weekDay = 2131296589;
        public static int tv_widget_meow_openday_text = 2131296590;
        public static int tv_widget_meow_refresh_text = 2131296591;
        public static int tv_widget_meow_text = 2131296592;
        public static int widget_config_back_btn = 2131296604;
        public static int widget_config_bottom_line = 2131296605;
        public static int widget_config_bottom_text = 2131296606;
        public static int widget_config_center_layout = 2131296607;
        public static int widget_config_empty_text = 2131296608;
        public static int widget_config_img_layout = 2131296609;
        public static int widget_config_item_desc = 2131296610;
        public static int widget_config_item_large_img = 2131296611;
        public static int widget_config_item_medium_img = 2131296612;
        public static int widget_config_item_nick_name = 2131296613;
        public static int widget_config_item_player_uid = 2131296614;
        public static int widget_config_item_small_img = 2131296615;
        public static int widget_config_title_layout = 2131296616;
        public static int widget_config_title_txt = 2131296617;
        public static int widget_config_top_line = 2131296618;
        public static int widget_config_widget_list = 2131296619;
        /**
         * The three widget_function_empty_img_ entries come in large, medium and small variants,
         * matching the size words used for the layout and string names elsewhere here.
         */
        public static int widget_function_btn_jump_app = 2131296620;
        public static int widget_function_empty_img_large = 2131296621;
        public static int widget_function_empty_img_medium = 2131296622;
        public static int widget_function_empty_img_small = 2131296623;
        public static int widget_function_img_layout = 2131296624;
        public static int widget_function_layout_main1 = 2131296625;
        public static int widget_layout_player_info = 2131296626;
        public static int widget_meow_refresh_btn = 2131296627;
        public static int widget_player_info_name = 2131296628;
        public static int widget_player_info_power = 2131296629;
        public static int widget_player_info_power_refresh_btn = 2131296630;
        public static int widget_player_info_power_value = 2131296631;
        /**
         * The player info titles and values come in numbered pairs from 1 to 4; code filling them
         * would pair titleN with valueN by name, as no array groups them here.
         */
        public static int widget_player_info_title1 = 2131296632;
        public static int widget_player_info_title2 = 2131296633;
        public static int widget_player_info_title3 = 2131296634;
        public static int widget_player_info_title4 = 2131296635;
        public static int widget_player_info_uid = 2131296636;
        public static int widget_player_info_value1 = 2131296637;
        public static int widget_player_info_value2 = 2131296638;
        public static int widget_player_info_value3 = 2131296639;
        public static int widget_player_info_value4 = 2131296640;
        public static int widget_playerinfo_refresh_text = 2131296641;
        public static int widget_small_activity = 2131296642;

        private id() {}
    }

    /**
     * Identifiers for layout resources, seven entries; each names a whole layout to inflate, while
     * the id holder names the views inside them.
     */
    public static final class layout {
        public static int widget_config_activity = 2131427391;
        public static int widget_config_selected_item = 2131427392;
        public static int widget_function_empty = 2131427393;
        public static int widget_function_meow = 2131427394;
        public static int widget_function_player_info = 2131427395;
        public static int widget_photo_item = 2131427396;
        public static int widget_photo_single = 2131427397;

        private layout() {}
    }

    /**
     * Identifiers for string resources. Apart from app_name, the entries come in groups of five
     * sharing a stem and differing only by the suffixes cn, jp, kr, tw and us: one empty tip group
     * and three title groups for large, medium and small, twenty entries in all.
     */
    public static final class string {
        public static int app_name = 2131623986;
        /**
         * Adding a new suffix means adding one entry to each of the four suffixed groups here, and
         * also to the matching remind drawable grid, so that every size and text stays covered.
         */
        public static int widget_config_page_empty_tip_cn = 2131624107;
        public static int widget_config_page_empty_tip_jp = 2131624108;
        public static int widget_config_page_empty_tip_kr = 2131624109;
        public static int widget_config_page_empty_tip_tw = 2131624110;
        public static int widget_config_page_empty_tip_us = 2131624111;
        /**
         * The stem is spelled widget_config_tittle_ in every title entry; callers must use that
         * exact spelling to compile.
         */
        public static int widget_config_tittle_large_widget_cn = 2131624112;
        public static int widget_config_tittle_large_widget_jp = 2131624113;
        public static int widget_config_tittle_large_widget_kr = 2131624114;
        public static int widget_config_tittle_large_widget_tw = 2131624115;
        public static int widget_config_tittle_large_widget_us = 2131624116;
        public static int widget_config_tittle_medium_widget_cn = 2131624117;
        public static int widget_config_tittle_medium_widget_jp = 2131624118;
        public static int widget_config_tittle_medium_widget_kr = 2131624119;
        public static int widget_config_tittle_medium_widget_tw = 2131624120;
        public static int widget_config_tittle_medium_widget_us = 2131624121;
        public static int widget_config_tittle_small_widget_cn = 2131624122;
        public static int widget_config_tittle_small_widget_jp = 2131624123;
        public static int widget_config_tittle_small_widget_kr = 2131624124;
        public static int widget_config_tittle_small_widget_tw = 2131624125;
        public static int widget_config_tittle_small_widget_us = 2131624126;

        private string() {}
    }

    /**
     * Identifiers for style resources; the underscores in these names stand where the style names
     * use dots in resource files, which is how Java field names carry a dotted style name.
     */
    public static final class style {
        public static int Widget_AppWidget_AppWidget_Container = 2131689827;
        public static int Widget_X3SDK_AppWidget_Container = 2131689831;
        public static int Widget_X3SDK_AppWidget_InnerView = 2131689832;

        private style() {}
    }

    /**
     * Identifiers for XML resources, one per size: large, medium and small. These three values are
     * not consecutive (the small entry's value is four above the medium one), which again shows
     * that entries must be referred to by name.
     */
    public static final class xml {
        public static int large_widget_info = 2131820544;
        public static int medium_widget_info = 2131820545;
        public static int small_widget_info = 2131820549;

        private xml() {}
    }
}
