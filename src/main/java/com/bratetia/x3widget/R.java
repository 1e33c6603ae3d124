package com.bratetia.x3widget;

public final class R {

    private R() {
    }

    public static final class animator {

        private animator() {
        }

        public static int anim_in = 2130837504;
        public static int anim_out = 2130837505;
    }

    public static final class color {

        private color() {
        }

        public static int black = 2131099678;
        public static int purple_200 = 2131099726;
        public static int purple_500 = 2131099727;
        public static int purple_700 = 2131099728;
        public static int teal_200 = 2131099741;
        public static int teal_700 = 2131099742;
        public static int white = 2131099745;
        public static int widget_config_page_line_color = 2131099746;
        public static int widget_config_page_text_color = 2131099747;
        public static int widget_config_player_name_color = 2131099748;
        public static int widget_home_default_main = 2131099749;
        public static int widget_home_default_sub_content = 2131099750;
        public static int widget_home_diy_main = 2131099751;
        public static int widget_home_diy_sub_content = 2131099752;
        public static int widget_photo_bg = 2131099753;
        public static int widget_txt_color = 2131099754;
        public static int widget_txt_sub_color = 2131099755;
    }

    public static final class dimen {

        private dimen() {
        }

        public static int home_item_message_text_size = 2131165278;
        public static int home_item_name_text_size = 2131165279;
        public static int home_list_divider_height = 2131165280;
        public static int home_list_padding_bottom = 2131165281;
        public static int home_list_padding_horizontal = 2131165282;
        public static int home_list_padding_top = 2131165283;
        public static int home_message_item_text_height = 2131165284;
        public static int home_message_item_text_left = 2131165285;
        public static int home_message_item_text_top = 2131165286;
        public static int home_q_icon_overlap = 2131165287;
        public static int home_q_icon_shadow_bleed = 2131165288;
        public static int home_right_rect_bottom_reserved = 2131165289;
        public static int widget_config_page_tip_text_size = 2131165317;
        public static int widget_config_page_x3_text_size = 2131165318;
        public static int widget_config_title_layout_margin_16 = 2131165319;
        public static int widget_config_title_txt_size = 2131165320;
        public static int widget_function_info_bottom_title_margin_horizontal = 2131165321;
        public static int widget_function_info_bottom_title_margin_vertical = 2131165322;
        public static int widget_function_info_bottom_title_sub_margin_horizontal = 2131165323;
        public static int widget_function_info_bottom_title_sub_margin_vertical = 2131165324;
        public static int widget_function_info_bottom_value_margin_horizontal = 2131165325;
        public static int widget_function_info_bottom_value_margin_vertical = 2131165326;
        public static int widget_function_info_horizontal_margin = 2131165327;
        public static int widget_function_info_horizontal_margin2 = 2131165328;
        public static int widget_function_info_title_font_size = 2131165329;
        public static int widget_function_info_title_height = 2131165330;
        public static int widget_function_info_title_margin_horizontal = 2131165331;
        public static int widget_function_info_title_margin_vertical = 2131165332;
        public static int widget_function_info_title_sub_height = 2131165333;
        public static int widget_function_info_title_sub_margin_horizontal = 2131165334;
        public static int widget_function_info_value_font_size = 2131165335;
        public static int widget_function_info_value_height = 2131165336;
        public static int widget_function_info_value_margin_horizontal = 2131165337;
        public static int widget_function_info_value_margin_vertical = 2131165338;
        public static int widget_function_large_voice_collect_content_max_height = 2131165339;
        public static int widget_function_layout_128 = 2131165340;
        public static int widget_function_layout_16 = 2131165341;
        public static int widget_function_layout_18 = 2131165342;
        public static int widget_function_layout_8 = 2131165343;
        public static int widget_function_medium_voice_collect_content_max_height = 2131165344;
        public static int widget_layout_weight_horizontal_center = 2131165345;
        public static int widget_layout_weight_horizontal_out = 2131165346;
        public static int widget_layout_weight_vertical_center = 2131165347;
        public static int widget_layout_weight_vertical_out = 2131165348;
        public static int widget_margin = 2131165349;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int a2_outgame_set_widget_bubble_fy = 2131230720;
        public static int a2_outgame_set_widget_bubble_ry = 2131230721;
        public static int a2_outgame_set_widget_bubble_st = 2131230722;
        public static int a2_outgame_set_widget_bubble_yg = 2131230723;
        public static int a2_outgame_set_widget_bubble_ys = 2131230724;
        public static int a2_outgame_set_widget_myhome_01_bg_01 = 2131230725;
        public static int a2_outgame_set_widget_myhome_01_bg_02 = 2131230726;
        public static int a2_outgame_set_widget_myhome_01_bg_03 = 2131230727;
        public static int a2_outgame_set_widget_myhome_01_btn = 2131230728;
        public static int a2_outgame_set_widget_myhome_01_btn_01 = 2131230729;
        public static int a2_outgame_set_widget_myhome_01_bubble = 2131230730;
        public static int a2_outgame_set_widget_myhome_01_dot = 2131230731;
        public static int a2_outgame_set_widget_myhome_01_headbg_01 = 2131230732;
        public static int a2_outgame_set_widget_myhome_01_headbg_02 = 2131230733;
        public static int a2_outgame_set_widget_myhome_01_icon_01 = 2131230734;
        public static int a2_outgame_set_widget_myhome_01_icon_02 = 2131230735;
        public static int a2_outgame_set_widget_myhome_01_icon_03 = 2131230736;
        public static int a2_outgame_set_widget_myhome_01_icon_04 = 2131230737;
        public static int a2_outgame_set_widget_myhome_01_icon_05 = 2131230738;
        public static int a2_outgame_set_widget_myhome_01_line_01 = 2131230739;
        public static int a2_outgame_set_widget_myhome_01_line_02 = 2131230740;
        public static int a2_outgame_set_widget_myhome_02_btn = 2131230741;
        public static int a2_outgame_set_widget_myhome_02_bubble = 2131230742;
        public static int a2_outgame_set_widget_myhome_02_dot = 2131230743;
        public static int a2_outgame_set_widget_myhome_02_icon_01 = 2131230744;
        public static int a2_outgame_set_widget_myhome_02_icon_02 = 2131230745;
        public static int a2_outgame_set_widget_myhome_02_icon_03 = 2131230746;
        public static int a2_outgame_set_widget_myhome_02_icon_04 = 2131230747;
        public static int a2_outgame_set_widget_myhome_02_icon_05 = 2131230748;
        public static int a2_outgame_set_widget_myhome_02_line_01 = 2131230749;
        public static int a2_outgame_set_widget_myhome_02_line_02 = 2131230750;
        public static int a2_outgame_set_widget_stepcount_bubble_common = 2131230751;
        public static int a2_set_widget_btn01 = 2131230752;
        public static int a2_set_widget_deco01 = 2131230753;
        public static int app_widget_background = 2131230839;
        public static int bg_evolwidget = 2131230840;
        public static int close_btn_evolwidget = 2131230841;
        public static int deco_evolwidget = 2131230842;
        public static int information_deco02_evolwidget_m = 2131230890;
        public static int information_deco_evolwidget_m = 2131230891;
        public static int information_evolwidget_m = 2131230892;
        public static int information_refresh_evolwidget_m = 2131230893;
        public static int remind_evolwidget_l_cn = 2131230949;
        public static int remind_evolwidget_l_jp = 2131230950;
        public static int remind_evolwidget_l_kr = 2131230951;
        public static int remind_evolwidget_l_tw = 2131230952;
        public static int remind_evolwidget_l_us = 2131230953;
        public static int remind_evolwidget_m_cn = 2131230954;
        public static int remind_evolwidget_m_jp = 2131230955;
        public static int remind_evolwidget_m_kr = 2131230956;
        public static int remind_evolwidget_m_tw = 2131230957;
        public static int remind_evolwidget_m_us = 2131230958;
        public static int remind_evolwidget_s_cn = 2131230959;
        public static int remind_evolwidget_s_jp = 2131230960;
        public static int remind_evolwidget_s_kr = 2131230961;
        public static int remind_evolwidget_s_tw = 2131230962;
        public static int remind_evolwidget_s_us = 2131230963;
        public static int widget_pedometer_tip_bg = 2131230970;
    }

    public static final class id {

        private id() {
        }

        public static int adapter_widget_home_left = 2131296286;
        public static int adapter_widget_home_right = 2131296287;
        public static int adapter_widget_photo = 2131296288;
        public static int aw_small_activity_bg = 2131296302;
        public static int aw_small_activity_binding_view = 2131296303;
        public static int aw_small_activity_binding_view_bg = 2131296304;
        public static int aw_small_activity_detail = 2131296305;
        public static int aw_small_activity_open = 2131296306;
        public static int aw_small_activity_time = 2131296307;
        public static int aw_small_activity_title = 2131296308;
        public static int center_point = 2131296322;
        public static int center_pointGif = 2131296323;
        public static int home_message_layout_root_0 = 2131296383;
        public static int home_message_layout_root_1 = 2131296384;
        public static int home_message_layout_root_2 = 2131296385;
        public static int home_message_row_0 = 2131296386;
        public static int home_message_row_1 = 2131296387;
        public static int home_message_row_2 = 2131296388;
        public static int iv_home_Q_Icon = 2131296405;
        public static int iv_home_Q_IconBg = 2131296406;
        public static int iv_home_Q_IconBg_Shadow = 2131296407;
        public static int iv_home_Q_Tip_Bg = 2131296408;
        public static int iv_home_flip_btn_icon = 2131296409;
        public static int iv_home_message_item_divider_0 = 2131296410;
        public static int iv_home_message_item_divider_1 = 2131296411;
        public static int iv_home_message_item_divider_2 = 2131296412;
        public static int iv_home_message_item_icon_0 = 2131296413;
        public static int iv_home_message_item_icon_1 = 2131296414;
        public static int iv_home_message_item_icon_2 = 2131296415;
        public static int iv_item_divider = 2131296416;
        public static int iv_item_icon = 2131296417;
        public static int iv_voice_collect_refresh_icon = 2131296423;
        public static int iv_widget_meow_bg = 2131296424;
        public static int iv_widget_meow_frame = 2131296425;
        public static int iv_widget_meow_gif = 2131296426;
        public static int iv_widget_pedometer_bg = 2131296427;
        public static int iv_widget_pedometer_bubble = 2131296720;
        public static int iv_widget_pedometer_frame = 2131296428;
        public static int iv_widget_pedometer_gif = 2131296429;
        public static int iv_widget_photo_1 = 2131296430;
        public static int layout_home_Q_IconRoot = 2131296435;
        public static int layout_home_TipRoot = 2131296436;
        public static int layout_home_right_rect = 2131296437;
        public static int layout_linear_home_rect = 2131296438;
        public static int layout_root = 2131296439;
        public static int ll_voice_collect_text = 2131296447;
        public static int ll_widget_meow_text = 2131296448;
        public static int ll_widget_pedometer_calorie = 2131296449;
        public static int ll_widget_pedometer_distance = 2131296450;
        public static int ll_widget_pedometer_refresh_area = 2131296451;
        public static int ll_widget_pedometer_stats = 2131296452;
        public static int message_layout = 2131296464;
        public static int rl_widget_photo = 2131296552;
        public static int section2 = 2131296569;
        public static int section3 = 2131296570;
        public static int tv_day_item = 2131296620;
        public static int tv_day_single = 2131296621;
        public static int tv_home_Q_Tip = 2131296622;
        public static int tv_home_message_item_text_0 = 2131296623;
        public static int tv_home_message_item_text_1 = 2131296624;
        public static int tv_home_message_item_text_2 = 2131296625;
        public static int tv_home_refresh_text1 = 2131296626;
        public static int tv_home_refresh_text1bg = 2131296627;
        public static int tv_item_content = 2131296628;
        public static int tv_item_name = 2131296629;
        public static int tv_item_title = 2131296630;
        public static int tv_voice_collect_content = 2131296635;
        public static int tv_voice_collect_day = 2131296636;
        public static int tv_voice_collect_source = 2131296637;
        public static int tv_voice_collect_weekday = 2131296638;
        public static int tv_weekDay_item = 2131296639;
        public static int tv_weekDay_single = 2131296640;
        public static int tv_widget_meow_openday_text = 2131296641;
        public static int tv_widget_meow_refresh_text = 2131296642;
        public static int tv_widget_meow_text = 2131296643;
        public static int tv_widget_pedometer_calorie_label = 2131296644;
        public static int tv_widget_pedometer_calorie_unit = 2131296645;
        public static int tv_widget_pedometer_calorie_value = 2131296646;
        public static int tv_widget_pedometer_distance_label = 2131296647;
        public static int tv_widget_pedometer_distance_unit = 2131296648;
        public static int tv_widget_pedometer_distance_value = 2131296649;
        public static int tv_widget_pedometer_refresh_text = 2131296650;
        public static int tv_widget_pedometer_steps = 2131296651;
        public static int tv_widget_pedometer_steps_label = 2131296652;
        public static int tv_widget_pedometer_tip = 2131296653;
        public static int tv_widget_refresh_text = 2131296654;
        public static int widget_a_side_layout = 2131296666;
        public static int widget_b_side_content_layout = 2131296667;
        public static int widget_b_side_layout = 2131296668;
        public static int widget_bg = 2131296669;
        public static int widget_bg_mask = 2131296670;
        public static int widget_config_back_btn = 2131296671;
        public static int widget_config_bottom_line = 2131296672;
        public static int widget_config_bottom_text = 2131296673;
        public static int widget_config_center_layout = 2131296674;
        public static int widget_config_empty_text = 2131296675;
        public static int widget_config_img_layout = 2131296676;
        public static int widget_config_item_desc = 2131296677;
        public static int widget_config_item_large_img = 2131296678;
        public static int widget_config_item_medium_img = 2131296679;
        public static int widget_config_item_nick_name = 2131296680;
        public static int widget_config_item_player_uid = 2131296681;
        public static int widget_config_item_small_img = 2131296682;
        public static int widget_config_title_layout = 2131296683;
        public static int widget_config_title_txt = 2131296684;
        public static int widget_config_top_line = 2131296685;
        public static int widget_config_widget_list = 2131296686;
        public static int widget_function_btn_jump_app = 2131296687;
        public static int widget_function_empty_img_large = 2131296688;
        public static int widget_function_empty_img_medium = 2131296689;
        public static int widget_function_empty_img_small = 2131296690;
        public static int widget_function_img_layout = 2131296691;
        public static int widget_function_layout_main1 = 2131296692;
        public static int widget_home_change_side_btn = 2131296693;
        public static int widget_home_item_root = 2131296694;
        public static int widget_home_refresh_btn = 2131296695;
        public static int widget_layout_player_info = 2131296696;
        public static int widget_meow_refresh_btn = 2131296697;
        public static int widget_pedometer_refresh_btn = 2131296698;
        public static int widget_player_info_name = 2131296699;
        public static int widget_player_info_power = 2131296700;
        public static int widget_player_info_power_refresh_btn = 2131296701;
        public static int widget_player_info_power_value = 2131296702;
        public static int widget_player_info_title1 = 2131296703;
        public static int widget_player_info_title2 = 2131296704;
        public static int widget_player_info_title3 = 2131296705;
        public static int widget_player_info_title4 = 2131296706;
        public static int widget_player_info_uid = 2131296707;
        public static int widget_player_info_value1 = 2131296708;
        public static int widget_player_info_value2 = 2131296709;
        public static int widget_player_info_value3 = 2131296710;
        public static int widget_player_info_value4 = 2131296711;
        public static int widget_playerinfo_refresh_text = 2131296712;
        public static int widget_small_activity = 2131296713;
        public static int widget_voice_collect_bg = 2131296714;
        public static int widget_voice_collect_frame = 2131296715;
        public static int widget_voice_collect_frame1 = 2131296716;
        public static int widget_voice_collect_refresh_btn = 2131296717;
        public static int widget_voice_collect_safe_area = 2131296718;
        public static int widget_voice_collect_temp_linear_layout = 2131296719;
    }

    public static final class layout {

        private layout() {
        }

        public static int widget_config_activity = 2131427391;
        public static int widget_config_selected_item = 2131427392;
        public static int widget_function_empty = 2131427393;
        public static int widget_function_home_medium = 2131427394;
        public static int widget_function_meow = 2131427395;
        public static int widget_function_pedometer = 2131427396;
        public static int widget_function_pedometer_small = 2131427397;
        public static int widget_function_player_info = 2131427398;
        public static int widget_function_voice_collect = 2131427399;
        public static int widget_function_voice_collect2 = 2131427400;
        public static int widget_home_item = 2131427401;
        public static int widget_photo_item = 2131427402;
        public static int widget_photo_single = 2131427403;
        public static int widget_photo_single_fast = 2131427404;
        public static int widget_photo_single_slow = 2131427405;
    }

    public static final class string {

        private string() {
        }

        public static int app_name = 2131623986;
        public static int widget_config_page_empty_tip_cn = 2131624108;
        public static int widget_config_page_empty_tip_jp = 2131624109;
        public static int widget_config_page_empty_tip_kr = 2131624110;
        public static int widget_config_page_empty_tip_tw = 2131624111;
        public static int widget_config_page_empty_tip_us = 2131624112;
        public static int widget_config_tittle_large_widget_cn = 2131624113;
        public static int widget_config_tittle_large_widget_jp = 2131624114;
        public static int widget_config_tittle_large_widget_kr = 2131624115;
        public static int widget_config_tittle_large_widget_tw = 2131624116;
        public static int widget_config_tittle_large_widget_us = 2131624117;
        public static int widget_config_tittle_medium_widget_cn = 2131624118;
        public static int widget_config_tittle_medium_widget_jp = 2131624119;
        public static int widget_config_tittle_medium_widget_kr = 2131624120;
        public static int widget_config_tittle_medium_widget_tw = 2131624121;
        public static int widget_config_tittle_medium_widget_us = 2131624122;
        public static int widget_config_tittle_small_widget_cn = 2131624123;
        public static int widget_config_tittle_small_widget_jp = 2131624124;
        public static int widget_config_tittle_small_widget_kr = 2131624125;
        public static int widget_config_tittle_small_widget_tw = 2131624126;
        public static int widget_config_tittle_small_widget_us = 2131624127;
    }

    public static final class style {

        private style() {
        }

        public static int Widget_AppWidget_AppWidget_Container = 2131689827;
        public static int Widget_X3SDK_AppWidget_Container = 2131689831;
        public static int Widget_X3SDK_AppWidget_InnerView = 2131689832;
    }

    public static final class xml {

        private xml() {
        }

        public static int large_widget_info = 2131820544;
        public static int medium_widget_info = 2131820545;
        public static int small_widget_info = 2131820549;
    }
}
