package com.dalvaria.beebatv;

public final class R {

    public static final class attr {
        public static final int actionSheetBackground = 2130837504;
        public static final int actionSheetPadding = 2130837505;
        public static final int actionSheetStyle = 2130837506;
        public static final int actionSheetTextSize = 2130837507;
        public static final int adSize = 2130837508;
        public static final int adSizes = 2130837509;
        public static final int adUnitId = 2130837510;
        public static final int cancelButtonBackground = 2130837511;
        public static final int cancelButtonMarginTop = 2130837512;
        public static final int cancelButtonTextColor = 2130837513;
        public static final int font = 2130837514;
        public static final int fontProviderAuthority = 2130837515;
        public static final int fontProviderCerts = 2130837516;
        public static final int fontProviderFetchStrategy = 2130837517;
        public static final int fontProviderFetchTimeout = 2130837518;
        public static final int fontProviderPackage = 2130837519;
        public static final int fontProviderQuery = 2130837520;
        public static final int fontStyle = 2130837521;
        public static final int fontWeight = 2130837522;
        public static final int otherButtonBottomBackground = 2130837523;
        public static final int otherButtonMiddleBackground = 2130837524;
        public static final int otherButtonSingleBackground = 2130837525;
        public static final int otherButtonSpacing = 2130837526;
        public static final int otherButtonTextColor = 2130837527;
        public static final int otherButtonTopBackground = 2130837528;
    }

    public static final class anim {
        public static final int anim_rotate = 2130771968;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;
        public static final int ga_autoActivityTracking = 2130903041;
        public static final int ga_reportUncaughtExceptions = 2130903042;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130968576;
        public static final int notification_icon_bg_color = 2130968577;
        public static final int notification_material_background_media_default_color = 2130968578;
        public static final int primary_text_default_material_dark = 2130968579;
        public static final int ripple_material_light = 2130968580;
        public static final int secondary_text_default_material_dark = 2130968581;
        public static final int secondary_text_default_material_light = 2130968582;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
        public static final int compat_button_inset_horizontal_material = 2131034114;
        public static final int compat_button_inset_vertical_material = 2131034115;
        public static final int compat_button_padding_horizontal_material = 2131034116;
        public static final int compat_button_padding_vertical_material = 2131034117;
        public static final int compat_control_corner_material = 2131034118;
        public static final int notification_action_icon_size = 2131034119;
        public static final int notification_action_text_size = 2131034120;
        public static final int notification_big_circle_margin = 2131034121;
        public static final int notification_content_margin_start = 2131034122;
        public static final int notification_large_icon_height = 2131034123;
        public static final int notification_large_icon_width = 2131034124;
        public static final int notification_main_column_padding_top = 2131034125;
        public static final int notification_media_narrow_margin = 2131034126;
        public static final int notification_right_icon_size = 2131034127;
        public static final int notification_right_side_padding_top = 2131034128;
        public static final int notification_small_icon_background_padding = 2131034129;
        public static final int notification_small_icon_size_as_large = 2131034130;
        public static final int notification_subtext_size = 2131034131;
        public static final int notification_top_pad = 2131034132;
        public static final int notification_top_pad_large_text = 2131034133;
        public static final int widget_margin = 2131034134;
    }

    public static final class drawable {
        public static final int actionbar = 2131099648;
        public static final int actionsheet_bottom_normal = 2131099649;
        public static final int actionsheet_bottom_pressed = 2131099650;
        public static final int actionsheet_middle_normal = 2131099651;
        public static final int actionsheet_middle_pressed = 2131099652;
        public static final int actionsheet_single_normal = 2131099653;
        public static final int actionsheet_single_pressed = 2131099654;
        public static final int actionsheet_top_normal = 2131099655;
        public static final int actionsheet_top_pressed = 2131099656;
        public static final int appicon = 2131099657;
        public static final int appicon1 = 2131099658;
        public static final int appicon2 = 2131099659;
        public static final int arrow = 2131099660;
        public static final int as_bg_ios6 = 2131099661;
        public static final int as_cancel_bt_bg = 2131099662;
        public static final int as_other_bt_bg = 2131099663;
        public static final int bad = 2131099664;
        public static final int cam = 2131099665;
        public static final int cambutton = 2131099666;
        public static final int camslider = 2131099667;
        public static final int camthumb = 2131099668;
        public static final int chongkong81 = 2131099669;
        public static final int circles = 2131099670;
        public static final int commentbar = 2131099671;
        public static final int example_appwidget_preview = 2131099672;
        public static final int facebookbutton = 2131099673;
        public static final int fantasybar = 2131099674;
        public static final int favbar = 2131099675;
        public static final int fc = 2131099676;
        public static final int flashauto = 2131099677;
        public static final int flashoff = 2131099678;
        public static final int flashon = 2131099679;
        public static final int good = 2131099680;
        public static final int iyellowbox81 = 2131099681;
        public static final int layout = 2131099682;
        public static final int newtext = 2131099683;
        public static final int notification_action_background = 2131099684;
        public static final int notification_bg = 2131099685;
        public static final int notification_bg_low = 2131099686;
        public static final int notification_bg_low_normal = 2131099687;
        public static final int notification_bg_low_pressed = 2131099688;
        public static final int notification_bg_normal = 2131099689;
        public static final int notification_bg_normal_pressed = 2131099690;
        public static final int notification_icon_background = 2131099691;
        public static final int notification_template_icon_bg = 2131099692;
        public static final int notification_template_icon_low_bg = 2131099693;
        public static final int notification_tile_bg = 2131099694;
        public static final int notify_panel_notification_icon_bg = 2131099695;
        public static final int round_button = 2131099696;
        public static final int rounds = 2131099697;
        public static final int sgc = 2131099698;
        public static final int sliderthumb = 2131099699;
        public static final int slt_as_ios7_cancel_bt = 2131099700;
        public static final int slt_as_ios7_other_bt_bottom = 2131099701;
        public static final int slt_as_ios7_other_bt_middle = 2131099702;
        public static final int slt_as_ios7_other_bt_single = 2131099703;
        public static final int slt_as_ios7_other_bt_top = 2131099704;
        public static final int splash = 2131099705;
        public static final int switchcam = 2131099706;
        public static final int tabbar = 2131099707;
        public static final int tbd = 2131099708;
        public static final int text = 2131099709;
        public static final int textrounds = 2131099710;
    }

    public static final class id {
        public static final int action0 = 2131165184;
        public static final int action_container = 2131165185;
        public static final int action_divider = 2131165186;
        public static final int action_image = 2131165187;
        public static final int action_settings = 2131165188;
        public static final int action_text = 2131165189;
        public static final int actions = 2131165190;
        public static final int adView = 2131165191;
        public static final int addText = 2131165192;
        public static final int appwidget_text = 2131165193;
        public static final int async = 2131165194;
        public static final int blocking = 2131165195;
        public static final int btnCam = 2131165196;
        public static final int btnCancel = 2131165197;
        public static final int btnCapture = 2131165198;
        public static final int btnFlash = 2131165199;
        public static final int btnGallery = 2131165200;
        public static final int btnOp100 = 2131165201;
        public static final int btnOp20 = 2131165202;
        public static final int btnOp50 = 2131165203;
        public static final int btnSave = 2131165204;
        public static final int btnSelect = 2131165205;
        public static final int btn_layout1 = 2131165206;
        public static final int btn_layout2 = 2131165207;
        public static final int btn_layout_top = 2131165208;
        public static final int cancel_action = 2131165209;
        public static final int chronometer = 2131165210;
        public static final int end_padder = 2131165211;
        public static final int forever = 2131165212;
        public static final int icon = 2131165213;
        public static final int icon_group = 2131165214;
        public static final int imgAds = 2131165215;
        public static final int imgPreview = 2131165216;
        public static final int imgWatermark = 2131165217;
        public static final int info = 2131165218;
        public static final int italic = 2131165219;
        public static final int layout = 2131165220;
        public static final int layoutSeekBar = 2131165221;
        public static final int line1 = 2131165222;
        public static final int line3 = 2131165223;
        public static final int media_actions = 2131165224;
        public static final int normal = 2131165225;
        public static final int notification_background = 2131165226;
        public static final int notification_main_column = 2131165227;
        public static final int notification_main_column_container = 2131165228;
        public static final int right_icon = 2131165229;
        public static final int right_side = 2131165230;
        public static final int status_bar_latest_event_content = 2131165231;
        public static final int surfaceView = 2131165232;
        public static final int text = 2131165233;
        public static final int text2 = 2131165234;
        public static final int time = 2131165235;
        public static final int title = 2131165236;
        public static final int tvToastMSG = 2131165237;
        public static final int txt = 2131165238;
        public static final int webView1 = 2131165239;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int google_play_services_version = 2131230721;
        public static final int status_bar_notification_info_maxnum = 2131230722;
    }

    public static final class layout {
        public static final int activity_main = 2131296256;
        public static final int activity_splash = 2131296257;
        public static final int activity_test_activity = 2131296258;
        public static final int list_single2 = 2131296259;
        public static final int notification_action = 2131296260;
        public static final int notification_action_tombstone = 2131296261;
        public static final int notification_media_action = 2131296262;
        public static final int notification_media_cancel_action = 2131296263;
        public static final int notification_template_big_media = 2131296264;
        public static final int notification_template_big_media_custom = 2131296265;
        public static final int notification_template_big_media_narrow = 2131296266;
        public static final int notification_template_big_media_narrow_custom = 2131296267;
        public static final int notification_template_custom_big = 2131296268;
        public static final int notification_template_icon_group = 2131296269;
        public static final int notification_template_lines_media = 2131296270;
        public static final int notification_template_media = 2131296271;
        public static final int notification_template_media_custom = 2131296272;
        public static final int notification_template_part_chronometer = 2131296273;
        public static final int notification_template_part_time = 2131296274;
        public static final int toastads = 2131296275;
        public static final int toasttext = 2131296276;
        public static final int vertical_seek_bar = 2131296277;
    }

    public static final class menu {
        public static final int menu_test_activity = 2131361792;
    }

    public static final class string {
        public static final int action_settings = 2131427328;
        public static final int add_widget = 2131427329;
        public static final int app_id = 2131427330;
        public static final int app_name = 2131427331;
        public static final int appwidget_text = 2131427332;
        public static final int banner_ad_unit_id = 2131427333;
        public static final int camera_not_found = 2131427334;
        public static final int common_google_play_services_unknown_issue = 2131427335;
        public static final int ga_trackingId = 2131427336;
        public static final int hello_world = 2131427337;
        public static final int s1 = 2131427338;
        public static final int s2 = 2131427339;
        public static final int s3 = 2131427340;
        public static final int s4 = 2131427341;
        public static final int s5 = 2131427342;
        public static final int s6 = 2131427343;
        public static final int s7 = 2131427344;
        public static final int status_bar_notification_info_overflow = 2131427345;
        public static final int take_photo_help = 2131427346;
        public static final int title_activity_live_scores = 2131427347;
        public static final int title_activity_login = 2131427348;
        public static final int title_activity_splash = 2131427349;
        public static final int title_activity_test_activity = 2131427350;
        public static final int title_activity_user_registration = 2131427351;
        public static final int title_activity_wfa_web = 2131427352;
        public static final int title_application = 2131427353;
    }

    public static final class style {
        public static final int ActionSheetStyleIOS6 = 2131492864;
        public static final int ActionSheetStyleIOS7 = 2131492865;
        public static final int AppTheme = 2131492866;
        public static final int TextAppearance_Compat_Notification = 2131492867;
        public static final int TextAppearance_Compat_Notification_Info = 2131492868;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131492869;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131492870;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131492871;
        public static final int TextAppearance_Compat_Notification_Media = 2131492872;
        public static final int TextAppearance_Compat_Notification_Time = 2131492873;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131492874;
        public static final int TextAppearance_Compat_Notification_Title = 2131492875;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131492876;
        public static final int Theme_IAPTheme = 2131492877;
        public static final int Widget_Compat_NotificationActionContainer = 2131492878;
        public static final int Widget_Compat_NotificationActionText = 2131492879;
    }

    public static final class styleable {
        public static final int[] ActionSheet = {attr.actionSheetBackground, attr.actionSheetPadding, attr.actionSheetTextSize, attr.cancelButtonBackground, attr.cancelButtonMarginTop, attr.cancelButtonTextColor, attr.otherButtonBottomBackground, attr.otherButtonMiddleBackground, attr.otherButtonSingleBackground, attr.otherButtonSpacing, attr.otherButtonTextColor, attr.otherButtonTopBackground};
        public static final int ActionSheet_actionSheetBackground = 0;
        public static final int ActionSheet_actionSheetPadding = 1;
        public static final int ActionSheet_actionSheetTextSize = 2;
        public static final int ActionSheet_cancelButtonBackground = 3;
        public static final int ActionSheet_cancelButtonMarginTop = 4;
        public static final int ActionSheet_cancelButtonTextColor = 5;
        public static final int ActionSheet_otherButtonBottomBackground = 6;
        public static final int ActionSheet_otherButtonMiddleBackground = 7;
        public static final int ActionSheet_otherButtonSingleBackground = 8;
        public static final int ActionSheet_otherButtonSpacing = 9;
        public static final int ActionSheet_otherButtonTextColor = 10;
        public static final int ActionSheet_otherButtonTopBackground = 11;
        public static final int[] ActionSheets = {attr.actionSheetStyle};
        public static final int ActionSheets_actionSheetStyle = 0;
        public static final int[] AdsAttrs = {attr.adSize, attr.adSizes, attr.adUnitId};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = {attr.fontProviderAuthority, attr.fontProviderCerts, attr.fontProviderFetchStrategy, attr.fontProviderFetchTimeout, attr.fontProviderPackage, attr.fontProviderQuery};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {attr.font, attr.fontStyle, attr.fontWeight};
    }

    public static final class xml {
        public static final int vertical_seek_bar_info = 2131623936;
    }
}
