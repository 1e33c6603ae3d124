package com.beltador.log;

public final class R {
	private R() {}

	public static final class array {
		public static int dalremex_log_levels = 2130903040;

		private array() {}
	}

	public static final class attr {
		public static int alpha=2130968615;
		public static int coordinatorLayoutStyle=2130968691;
		public static int fastScrollEnabled=2130968733;
		public static int fastScrollHorizontalThumbDrawable=2130968734;
		public static int fastScrollHorizontalTrackDrawable=2130968735;
		public static int fastScrollVerticalThumbDrawable=2130968736;
		public static int fastScrollVerticalTrackDrawable=2130968737;
		public static int font=2130968762;
		public static int fontProviderAuthority=2130968764;
		public static int fontProviderCerts=2130968765;
		public static int fontProviderFetchStrategy=2130968766;
		public static int fontProviderFetchTimeout=2130968767;
		public static int fontProviderPackage=2130968768;
		public static int fontProviderQuery=2130968769;
		public static int fontStyle=2130968770;
		public static int fontVariationSettings=2130968771;
		public static int fontWeight=2130968772;
		public static int keylines=2130968790;
		public static int layoutManager=2130968795;
		public static int layout_anchor=2130968796;
		public static int layout_anchorGravity=2130968797;
		public static int layout_behavior=2130968798;
		public static int layout_dodgeInsetEdges=2130968841;
		public static int layout_insetEdge=2130968850;
		public static int layout_keyline=2130968851;
		public static int reverseLayout=2130968942;
		public static int spanCount=2130968959;
		public static int stackFromEnd=2130968965;
		public static int statusBarBackground=2130968968;
		public static int ttcIndex=2130969033;

		private attr() {}
	}

	public static final class color {
		public static int notification_action_color_filter=2131099713;
		public static int notification_icon_bg_color=2131099714;
		public static int ripple_material_light=2131099730;
		public static int secondary_text_default_material_light=2131099732;

		private color() {}
	}

	public static final class dimen {
		public static int compat_button_inset_horizontal_material=2131165259;
		public static int compat_button_inset_vertical_material=2131165260;
		public static int compat_button_padding_horizontal_material=2131165261;
		public static int compat_button_padding_vertical_material=2131165262;
		public static int compat_control_corner_material=2131165263;
		public static int compat_notification_large_icon_max_height=2131165264;
		public static int compat_notification_large_icon_max_width=2131165265;
		public static int fastscroll_default_thickness=2131165268;
		public static int fastscroll_margin=2131165269;
		public static int fastscroll_minimum_range=2131165270;
		public static int item_touch_helper_max_drag_scroll_per_frame=2131165290;
		public static int item_touch_helper_swipe_escape_max_velocity=2131165291;
		public static int item_touch_helper_swipe_escape_velocity=2131165292;
		public static int notification_action_icon_size=2131165293;
		public static int notification_action_text_size=2131165294;
		public static int notification_big_circle_margin=2131165295;
		public static int notification_content_margin_start=2131165296;
		public static int notification_large_icon_height=2131165297;
		public static int notification_large_icon_width=2131165298;
		public static int notification_main_column_padding_top=2131165299;
		public static int notification_media_narrow_margin=2131165300;
		public static int notification_right_icon_size=2131165301;
		public static int notification_right_side_padding_top=2131165302;
		public static int notification_small_icon_background_padding=2131165303;
		public static int notification_small_icon_size_as_large=2131165304;
		public static int notification_subtext_size=2131165305;
		public static int notification_top_pad=2131165306;
		public static int notification_top_pad_large_text=2131165307;

		private dimen() {}
	}

	public static final class drawable {
		public static int notification_action_background=2131230894;
		public static int notification_bg=2131230895;
		public static int notification_bg_low=2131230896;
		public static int notification_bg_low_normal=2131230897;
		public static int notification_bg_low_pressed=2131230898;
		public static int notification_bg_normal=2131230899;
		public static int notification_bg_normal_pressed=2131230900;
		public static int notification_icon_background=2131230901;
		public static int notification_template_icon_bg=2131230903;
		public static int notification_template_icon_low_bg=2131230904;
		public static int notification_tile_bg=2131230905;
		public static int notify_panel_notification_icon_bg=2131230906;
		public static int dalremex_log_level_spinner_bg=2131230913;

		private drawable() {}
	}

	public static final class id {
		public static int action_container=2131296274;
		public static int action_divider=2131296276;
		public static int action_image=2131296277;
		public static int action_text=2131296283;
		public static int actions=2131296284;
		public static int async=2131296298;
		public static int blocking=2131296315;
		public static int bottom=2131296316;
		public static int chronometer=2131296329;
		public static int end=2131296361;
		public static int forever=2131296370;
		public static int icon=2131296390;
		public static int icon_group=2131296391;
		public static int info=2131296397;
		public static int italic=2131296399;
		public static int item_touch_helper_previous_elevation=2131296400;
		public static int left=2131296440;
		public static int level_spinner=2131296441;
		public static int line1=2131296442;
		public static int line3=2131296443;
		public static int log_filter=2131296455;
		public static int log_level=2131296457;
		public static int log_list=2131296458;
		public static int log_text=2131296459;
		public static int log_time=2131296460;
		public static int log_tool=2131296461;
		public static int none=2131296472;
		public static int normal=2131296473;
		public static int notification_background=2131296474;
		public static int notification_main_column=2131296475;
		public static int notification_main_column_container=2131296476;
		public static int right=2131296549;
		public static int right_icon=2131296550;
		public static int right_side=2131296551;
		public static int start=2131296587;
		public static int submit_data_tv=2131296596;
		public static int tag_transition_group=2131296598;
		public static int tag_unhandled_key_event_manager=2131296599;
		public static int tag_unhandled_key_listeners=2131296600;
		public static int text=2131296601;
		public static int text2=2131296602;
		public static int time=2131296605;
		public static int time_sort_tv=2131296606;
		public static int title=2131296607;
		public static int top=2131296615;

		private id() {}
	}

	public static final class integer {
		public static int status_bar_notification_info_maxnum=2131361796;

		private integer() {}
	}

	public static final class layout {
		public static int notification_action=2131427358;
		public static int notification_action_tombstone=2131427359;
		public static int notification_template_custom_big=2131427361;
		public static int notification_template_icon_group=2131427362;
		public static int notification_template_part_chronometer=2131427363;
		public static int notification_template_part_time=2131427364;
		public static int dalremex_item_logcat=2131427372;
		public static int dalremex_view_logcat=2131427377;

		private layout() {}
	}

	public static final class string {
		public static int dalremex_log_copy_success=2131624045;
		public static int dalremex_log_filter=2131624046;
		public static int dalremex_log_search=2131624047;
		public static int dalremex_log_submit_data=2131624048;
		public static int dalremex_log_time=2131624049;
		public static int status_bar_notification_info_overflow=2131624107;

		private string() {}
	}

	public static final class style {
		public static int TextAppearance_Compat_Notification=2131689715;
		public static int TextAppearance_Compat_Notification_Info=2131689716;
		public static int TextAppearance_Compat_Notification_Line2=2131689717;
		public static int TextAppearance_Compat_Notification_Time=2131689718;
		public static int TextAppearance_Compat_Notification_Title=2131689719;
		public static int Widget_Compat_NotificationActionContainer=2131689828;
		public static int Widget_Compat_NotificationActionText=2131689829;
		public static int Widget_Support_CoordinatorLayout=2131689830;

		private style() {}
	}

	public static final class styleable {
		public static int[] ColorStateListItem=new int[]{16843173,16843551,2130968615};
		public static int ColorStateListItem_android_color=0;
		public static int ColorStateListItem_android_alpha=1;
		public static int ColorStateListItem_alpha=2;
		public static int[] CoordinatorLayout=new int[]{2130968790,2130968968};
		public static int CoordinatorLayout_keylines=0;
		public static int CoordinatorLayout_statusBarBackground=1;
		public static int[] CoordinatorLayout_Layout=new int[]{16842931,2130968796,2130968797,2130968798,2130968841,2130968850,2130968851};
		public static int CoordinatorLayout_Layout_android_layout_gravity=0;
		
		public static int CoordinatorLayout_Layout_layout_anchor=1;
		
		public static int CoordinatorLayout_Layout_layout_anchorGravity=2;
		
		public static int CoordinatorLayout_Layout_layout_behavior=3;
		
		public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges=4;
		
		public static int CoordinatorLayout_Layout_layout_insetEdge=5;
		
		public static int CoordinatorLayout_Layout_layout_keyline=6;
		public static int[] FontFamily=new int[]{2130968764,2130968765,2130968766,2130968767,2130968768,2130968769};
		public static int FontFamily_fontProviderAuthority=0;
		public static int FontFamily_fontProviderCerts=1;
		public static int FontFamily_fontProviderFetchStrategy=2;
		public static int FontFamily_fontProviderFetchTimeout=3;
		public static int FontFamily_fontProviderPackage=4;
		public static int FontFamily_fontProviderQuery=5;
		
		public static int[] FontFamilyFont=new int[]{16844082,16844083,16844095,16844143,16844144,2130968762,2130968770,2130968771,2130968772,2130969033};
		public static int FontFamilyFont_android_font=0;
		
		
		public static int FontFamilyFont_android_fontWeight=1;
		
		public static int FontFamilyFont_android_fontStyle=2;
		
		public static int FontFamilyFont_android_ttcIndex=3;
		
		public static int FontFamilyFont_android_fontVariationSettings=4;
		
		public static int FontFamilyFont_font=5;
		
		public static int FontFamilyFont_fontStyle=6;
		
		public static int FontFamilyFont_fontVariationSettings=7;
		
		public static int FontFamilyFont_fontWeight=8;
		
		public static int FontFamilyFont_ttcIndex=9;
		
		
		
		
		
		public static int[] GradientColor=new int[]{16843165,16843166,16843169,16843170,16843171,16843172,16843265,16843275,16844048,16844049,16844050,16844051};
		public static int GradientColor_android_startColor=0;
		public static int GradientColor_android_endColor=1;
		public static int GradientColor_android_type=2;
		public static int GradientColor_android_centerX=3;
		public static int GradientColor_android_centerY=4;
		public static int GradientColor_android_gradientRadius=5;
		public static int GradientColor_android_tileMode=6;
		public static int GradientColor_android_centerColor=7;
		public static int GradientColor_android_startX=8;
		public static int GradientColor_android_startY=9;
		public static int GradientColor_android_endX=10;
		public static int GradientColor_android_endY=11;
		
		public static int[] GradientColorItem=new int[]{16843173,16844052};
		public static int GradientColorItem_android_color=0;
		public static int GradientColorItem_android_offset=1;
		public static int[] RecyclerView=new int[]{16842948,16842993,2130968733,2130968734,2130968735,2130968736,2130968737,2130968795,2130968942,2130968959,2130968965};
		public static int RecyclerView_android_orientation=0;
		public static int RecyclerView_android_descendantFocusability=1;
		public static int RecyclerView_fastScrollEnabled=2;
		public static int RecyclerView_fastScrollHorizontalThumbDrawable=3;
		public static int RecyclerView_fastScrollHorizontalTrackDrawable=4;
		public static int RecyclerView_fastScrollVerticalThumbDrawable=5;
		public static int RecyclerView_fastScrollVerticalTrackDrawable=6;
		public static int RecyclerView_layoutManager=7;
		public static int RecyclerView_reverseLayout=8;
		public static int RecyclerView_spanCount=9;
		public static int RecyclerView_stackFromEnd=10;

		private styleable() {}
	}
}
