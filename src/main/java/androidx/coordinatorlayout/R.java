package androidx.coordinatorlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 2130968637;
        public static int coordinatorLayoutStyle = 2130968989;
        public static int font = 2130969231;
        public static int fontProviderAuthority = 2130969233;
        public static int fontProviderCerts = 2130969234;
        public static int fontProviderFetchStrategy = 2130969236;
        public static int fontProviderFetchTimeout = 2130969237;
        public static int fontProviderPackage = 2130969238;
        public static int fontProviderQuery = 2130969239;
        public static int fontStyle = 2130969241;
        public static int fontVariationSettings = 2130969242;
        public static int fontWeight = 2130969243;
        public static int keylines = 2130969375;
        public static int layout_anchor = 2130969391;
        public static int layout_anchorGravity = 2130969392;
        public static int layout_behavior = 2130969393;
        public static int layout_dodgeInsetEdges = 2130969442;
        public static int layout_insetEdge = 2130969455;
        public static int layout_keyline = 2130969456;
        public static int statusBarBackground = 2130969921;
        public static int ttcIndex = 2130970174;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100771;
        public static int notification_icon_bg_color = 2131100772;
        public static int ripple_material_light = 2131100785;
        public static int secondary_text_default_material_light = 2131100787;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165302;
        public static int compat_button_inset_vertical_material = 2131165303;
        public static int compat_button_padding_horizontal_material = 2131165304;
        public static int compat_button_padding_vertical_material = 2131165305;
        public static int compat_control_corner_material = 2131165306;
        public static int compat_notification_large_icon_max_height = 2131165307;
        public static int compat_notification_large_icon_max_width = 2131165308;
        public static int notification_action_icon_size = 2131166409;
        public static int notification_action_text_size = 2131166410;
        public static int notification_big_circle_margin = 2131166411;
        public static int notification_content_margin_start = 2131166412;
        public static int notification_large_icon_height = 2131166413;
        public static int notification_large_icon_width = 2131166414;
        public static int notification_main_column_padding_top = 2131166415;
        public static int notification_media_narrow_margin = 2131166416;
        public static int notification_right_icon_size = 2131166417;
        public static int notification_right_side_padding_top = 2131166418;
        public static int notification_small_icon_background_padding = 2131166419;
        public static int notification_small_icon_size_as_large = 2131166420;
        public static int notification_subtext_size = 2131166421;
        public static int notification_top_pad = 2131166422;
        public static int notification_top_pad_large_text = 2131166423;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131231552;
        public static int notification_bg = 2131231553;
        public static int notification_bg_low = 2131231554;
        public static int notification_bg_low_normal = 2131231555;
        public static int notification_bg_low_pressed = 2131231556;
        public static int notification_bg_normal = 2131231557;
        public static int notification_bg_normal_pressed = 2131231558;
        public static int notification_icon_background = 2131231559;
        public static int notification_template_icon_bg = 2131231561;
        public static int notification_template_icon_low_bg = 2131231562;
        public static int notification_tile_bg = 2131231563;
        public static int notify_panel_notification_icon_bg = 2131231564;

        private drawable() {
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131361814;
        public static int accessibility_custom_action_0 = 2131361815;
        public static int accessibility_custom_action_1 = 2131361816;
        public static int accessibility_custom_action_10 = 2131361817;
        public static int accessibility_custom_action_11 = 2131361818;
        public static int accessibility_custom_action_12 = 2131361819;
        public static int accessibility_custom_action_13 = 2131361820;
        public static int accessibility_custom_action_14 = 2131361821;
        public static int accessibility_custom_action_15 = 2131361822;
        public static int accessibility_custom_action_16 = 2131361823;
        public static int accessibility_custom_action_17 = 2131361824;
        public static int accessibility_custom_action_18 = 2131361825;
        public static int accessibility_custom_action_19 = 2131361826;
        public static int accessibility_custom_action_2 = 2131361827;
        public static int accessibility_custom_action_20 = 2131361828;
        public static int accessibility_custom_action_21 = 2131361829;
        public static int accessibility_custom_action_22 = 2131361830;
        public static int accessibility_custom_action_23 = 2131361831;
        public static int accessibility_custom_action_24 = 2131361832;
        public static int accessibility_custom_action_25 = 2131361833;
        public static int accessibility_custom_action_26 = 2131361834;
        public static int accessibility_custom_action_27 = 2131361835;
        public static int accessibility_custom_action_28 = 2131361836;
        public static int accessibility_custom_action_29 = 2131361837;
        public static int accessibility_custom_action_3 = 2131361838;
        public static int accessibility_custom_action_30 = 2131361839;
        public static int accessibility_custom_action_31 = 2131361840;
        public static int accessibility_custom_action_4 = 2131361841;
        public static int accessibility_custom_action_5 = 2131361842;
        public static int accessibility_custom_action_6 = 2131361843;
        public static int accessibility_custom_action_7 = 2131361844;
        public static int accessibility_custom_action_8 = 2131361845;
        public static int accessibility_custom_action_9 = 2131361846;
        public static int action_container = 2131361859;
        public static int action_divider = 2131361861;
        public static int action_image = 2131361862;
        public static int action_text = 2131361869;
        public static int actions = 2131361870;
        public static int async = 2131361946;
        public static int blocking = 2131362039;
        public static int bottom = 2131362047;
        public static int chronometer = 2131362095;
        public static int dialog_button = 2131362160;
        public static int end = 2131362203;
        public static int forever = 2131362292;
        public static int icon = 2131362371;
        public static int icon_group = 2131362374;
        public static int info = 2131362386;
        public static int italic = 2131362613;
        public static int left = 2131362631;
        public static int line1 = 2131362642;
        public static int line3 = 2131362643;
        public static int none = 2131362946;
        public static int normal = 2131362947;
        public static int notification_background = 2131362949;
        public static int notification_main_column = 2131362950;
        public static int notification_main_column_container = 2131362951;
        public static int right = 2131363105;
        public static int right_icon = 2131363107;
        public static int right_side = 2131363108;
        public static int start = 2131363193;
        public static int tag_accessibility_actions = 2131363218;
        public static int tag_accessibility_clickable_spans = 2131363219;
        public static int tag_accessibility_heading = 2131363220;
        public static int tag_accessibility_pane_title = 2131363221;
        public static int tag_screen_reader_focusable = 2131363226;
        public static int tag_transition_group = 2131363229;
        public static int tag_unhandled_key_event_manager = 2131363230;
        public static int tag_unhandled_key_listeners = 2131363231;
        public static int text = 2131363233;
        public static int text2 = 2131363234;
        public static int time = 2131363252;
        public static int title = 2131363254;
        public static int top = 2131363260;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427406;

        private integer() {
        }
    }

    public static final class layout {
        public static int custom_dialog = 2131558634;
        public static int notification_action = 2131558837;
        public static int notification_action_tombstone = 2131558838;
        public static int notification_template_custom_big = 2131558845;
        public static int notification_template_icon_group = 2131558846;
        public static int notification_template_part_chronometer = 2131558850;
        public static int notification_template_part_time = 2131558851;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131952272;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132017750;
        public static int TextAppearance_Compat_Notification_Info = 2132017751;
        public static int TextAppearance_Compat_Notification_Line2 = 2132017753;
        public static int TextAppearance_Compat_Notification_Time = 2132017756;
        public static int TextAppearance_Compat_Notification_Title = 2132017758;
        public static int Widget_Compat_NotificationActionContainer = 2132018159;
        public static int Widget_Compat_NotificationActionText = 2132018160;
        public static int Widget_Support_CoordinatorLayout = 2132018498;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 0x00000003;
        public static int ColorStateListItem_android_alpha = 0x00000001;
        public static int ColorStateListItem_android_color = 0x00000000;
        public static int ColorStateListItem_android_lStar = 0x00000002;
        public static int ColorStateListItem_lStar = 0x00000004;
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color = 0x00000000;
        public static int GradientColorItem_android_offset = 0x00000001;
        public static int GradientColor_android_centerColor = 0x00000007;
        public static int GradientColor_android_centerX = 0x00000003;
        public static int GradientColor_android_centerY = 0x00000004;
        public static int GradientColor_android_endColor = 0x00000001;
        public static int GradientColor_android_endX = 0x0000000a;
        public static int GradientColor_android_endY = 0x0000000b;
        public static int GradientColor_android_gradientRadius = 0x00000005;
        public static int GradientColor_android_startColor = 0x00000000;
        public static int GradientColor_android_startX = 0x00000008;
        public static int GradientColor_android_startY = 0x00000009;
        public static int GradientColor_android_tileMode = 0x00000006;
        public static int GradientColor_android_type = 0x00000002;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968637, 2130969376};
        public static int[] CoordinatorLayout = {2130969375, 2130969921};
        public static int[] CoordinatorLayout_Layout = {16842931, 2130969391, 2130969392, 2130969393, 2130969442, 2130969455, 2130969456};
        public static int[] FontFamily = {2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969231, 2130969241, 2130969242, 2130969243, 2130970174};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
