package com.rennetor.newsify;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int dialog_enter=0x7f040000;
        public static final int dialog_exit=0x7f040001;
        public static final int zoom_in=0x7f040002;
        public static final int zoom_out=0x7f040003;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int circleCrop=0x7f010005;
        public static final int imageAspectRatio=0x7f010004;
        public static final int imageAspectRatioAdjust=0x7f010003;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f070000;
        public static final int common_signin_btn_dark_text_default=0x7f070001;
        public static final int common_signin_btn_dark_text_disabled=0x7f070002;
        public static final int common_signin_btn_dark_text_focused=0x7f070003;
        public static final int common_signin_btn_dark_text_pressed=0x7f070004;
        public static final int common_signin_btn_default_background=0x7f070005;
        public static final int common_signin_btn_light_text_default=0x7f070006;
        public static final int common_signin_btn_light_text_disabled=0x7f070007;
        public static final int common_signin_btn_light_text_focused=0x7f070008;
        public static final int common_signin_btn_light_text_pressed=0x7f070009;
        public static final int magic=0x7f07000a;
        public static final int magic_old=0x7f07000b;
        public static final int main_background=0x7f07000c;
        public static final int common_signin_btn_text_dark=0x7f07000d;
        public static final int common_signin_btn_text_light=0x7f07000e;
        public static final int tab_text_color=0x7f07000f;
    }
    public static final class drawable {
        public static final int ab_background_textured_deshitv=0x7f020000;
        public static final int ab_bottom_solid_deshitv=0x7f020001;
        public static final int ab_solid_deshitv=0x7f020002;
        public static final int ab_stacked_solid_deshitv=0x7f020003;
        public static final int ab_texture_tile_deshitv=0x7f020004;
        public static final int ab_transparent_deshitv=0x7f020005;
        public static final int background_repeat=0x7f020006;
        public static final int background_repeat2=0x7f020007;
        public static final int btn_cab_done_default_deshitv=0x7f020008;
        public static final int btn_cab_done_deshitv=0x7f020009;
        public static final int btn_cab_done_focused_deshitv=0x7f02000a;
        public static final int btn_cab_done_pressed_deshitv=0x7f02000b;
        public static final int cab_background_bottom_deshitv=0x7f02000c;
        public static final int cab_background_top_deshitv=0x7f02000d;
        public static final int common_full_open_on_phone=0x7f02000e;
        public static final int common_ic_googleplayservices=0x7f02000f;
        public static final int common_signin_btn_icon_dark=0x7f020010;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020011;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020012;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020013;
        public static final int common_signin_btn_icon_disabled_light=0x7f020014;
        public static final int common_signin_btn_icon_focus_dark=0x7f020015;
        public static final int common_signin_btn_icon_focus_light=0x7f020016;
        public static final int common_signin_btn_icon_light=0x7f020017;
        public static final int common_signin_btn_icon_normal_dark=0x7f020018;
        public static final int common_signin_btn_icon_normal_light=0x7f020019;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02001a;
        public static final int common_signin_btn_icon_pressed_light=0x7f02001b;
        public static final int common_signin_btn_text_dark=0x7f02001c;
        public static final int common_signin_btn_text_disabled_dark=0x7f02001d;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02001e;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02001f;
        public static final int common_signin_btn_text_disabled_light=0x7f020020;
        public static final int common_signin_btn_text_focus_dark=0x7f020021;
        public static final int common_signin_btn_text_focus_light=0x7f020022;
        public static final int common_signin_btn_text_light=0x7f020023;
        public static final int common_signin_btn_text_normal_dark=0x7f020024;
        public static final int common_signin_btn_text_normal_light=0x7f020025;
        public static final int common_signin_btn_text_pressed_dark=0x7f020026;
        public static final int common_signin_btn_text_pressed_light=0x7f020027;
        public static final int drawer_shadow=0x7f020028;
        public static final int expander_group=0x7f020029;
        public static final int expander_ic_maximized=0x7f02002a;
        public static final int expander_ic_minimized=0x7f02002b;
        public static final int fabric=0x7f02002c;
        public static final int grid_view_border=0x7f02002d;
        public static final int grid_view_border_default=0x7f02002e;
        public static final int grid_view_border_focused_pressed=0x7f02002f;
        public static final int halloween_background=0x7f020030;
        public static final int ic_drawer=0x7f020031;
        public static final int ic_launcher=0x7f020032;
        public static final int ic_plusone_medium_off_client=0x7f020033;
        public static final int ic_plusone_small_off_client=0x7f020034;
        public static final int ic_plusone_standard_off_client=0x7f020035;
        public static final int ic_plusone_tall_off_client=0x7f020036;
        public static final int list_focused_deshitv=0x7f020037;
        public static final int list_pressed_deshitv=0x7f020038;
        public static final int menu_dropdown_panel_deshitv=0x7f020039;
        public static final int popup_cross_button=0x7f02003a;
        public static final int progress_bg_deshitv=0x7f02003b;
        public static final int progress_horizontal_deshitv=0x7f02003c;
        public static final int progress_primary_deshitv=0x7f02003d;
        public static final int progress_secondary_deshitv=0x7f02003e;
        public static final int rounded_corner=0x7f02003f;
        public static final int selectable_background_deshitv=0x7f020040;
        public static final int spinner_ab_default_deshitv=0x7f020041;
        public static final int spinner_ab_disabled_deshitv=0x7f020042;
        public static final int spinner_ab_focused_deshitv=0x7f020043;
        public static final int spinner_ab_pressed_deshitv=0x7f020044;
        public static final int spinner_background_ab_deshitv=0x7f020045;
        public static final int splash=0x7f020046;
        public static final int tab_indicator_ab_deshitv=0x7f020047;
        public static final int tab_selected_deshitv=0x7f020048;
        public static final int tab_selected_focused_deshitv=0x7f020049;
        public static final int tab_selected_pressed_deshitv=0x7f02004a;
        public static final int tab_unselected_deshitv=0x7f02004b;
        public static final int tab_unselected_focused_deshitv=0x7f02004c;
        public static final int tab_unselected_pressed_deshitv=0x7f02004d;
    }
    public static final class id {
        public static final int SplashImageView=0x7f0b000f;
        public static final int TheSplashLayout=0x7f0b000e;
        public static final int about_credit=0x7f0b0010;
        public static final int ad_container=0x7f0b0005;
        public static final int adjust_height=0x7f0b0000;
        public static final int adjust_width=0x7f0b0001;
        public static final int btnmore=0x7f0b0011;
        public static final int button_close=0x7f0b0013;
        public static final int description=0x7f0b001a;
        public static final int drawer_layout=0x7f0b0003;
        public static final int explist_indicator=0x7f0b0016;
        public static final int icon=0x7f0b0018;
        public static final int image=0x7f0b000a;
        public static final int layout=0x7f0b0004;
        public static final int lblListHeader=0x7f0b0017;
        public static final int left_drawer=0x7f0b0007;
        public static final int list=0x7f0b0014;
        public static final int name=0x7f0b0019;
        public static final int none=0x7f0b0002;
        public static final int pager=0x7f0b0006;
        public static final int scrollView1=0x7f0b0009;
        public static final int sliding_tabs=0x7f0b000d;
        public static final int title=0x7f0b001b;
        public static final int tvNewsDescription=0x7f0b000b;
        public static final int tvNewsSource=0x7f0b000c;
        public static final int webView=0x7f0b0012;
        public static final int tvNewsTitle=0x7f0b0008;
        public static final int tvNoNews=0x7f0b0015;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f080000;
    }
    public static final class interpolator {
        public static final int decelerate_cubic=0x7f050000;
        public static final int decelerate_quint=0x7f050001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_news=0x7f030001;
        public static final int activity_newspaper=0x7f030002;
        public static final int activity_splash=0x7f030003;
        public static final int dialog_about=0x7f030004;
        public static final int dialog_webview=0x7f030005;
        public static final int fragment_home=0x7f030006;
        public static final int fragment_newspaper=0x7f030007;
        public static final int fragment_webview=0x7f030008;
        public static final int list_drawer_header=0x7f030009;
        public static final int list_drawer_item=0x7f03000a;
        public static final int list_news=0x7f03000b;
        public static final int list_newspaper=0x7f03000c;
        public static final int tab_indicator=0x7f03000d;
    }
    public static final class raw {
        public static final int gtm_analytics=0x7f060000;
    }
    public static final class string {
        public static final int accept=0x7f090000;
        public static final int app_channel=0x7f090001;
        public static final int app_credit=0x7f090002;
        public static final int app_description=0x7f090003;
        public static final int app_drawer=0x7f090004;
        public static final int app_home=0x7f090005;
        public static final int app_index=0x7f090006;
        public static final int app_live=0x7f090007;
        public static final int app_more=0x7f090008;
        public static final int app_name=0x7f090009;
        public static final int app_news=0x7f09000a;
        public static final int app_news_category=0x7f09000b;
        public static final int app_news_details=0x7f09000c;
        public static final int app_newspaper=0x7f09000d;
        public static final int common_android_wear_notification_needs_update_text=0x7f09000e;
        public static final int common_android_wear_update_text=0x7f09000f;
        public static final int common_android_wear_update_title=0x7f090010;
        public static final int common_google_play_services_enable_button=0x7f090011;
        public static final int common_google_play_services_enable_text=0x7f090012;
        public static final int common_google_play_services_enable_title=0x7f090013;
        public static final int common_google_play_services_error_notification_requested_by_msg=0x7f090014;
        public static final int common_google_play_services_install_button=0x7f090015;
        public static final int common_google_play_services_install_text_phone=0x7f090016;
        public static final int common_google_play_services_install_text_tablet=0x7f090017;
        public static final int common_google_play_services_install_title=0x7f090018;
        public static final int common_google_play_services_invalid_account_text=0x7f090019;
        public static final int common_google_play_services_invalid_account_title=0x7f09001a;
        public static final int common_google_play_services_needs_enabling_title=0x7f09001b;
        public static final int common_google_play_services_network_error_text=0x7f09001c;
        public static final int common_google_play_services_network_error_title=0x7f09001d;
        public static final int common_google_play_services_notification_needs_installation_title=0x7f09001e;
        public static final int common_google_play_services_notification_needs_update_title=0x7f09001f;
        public static final int common_google_play_services_notification_ticker=0x7f090020;
        public static final int common_google_play_services_unknown_issue=0x7f090021;
        public static final int common_google_play_services_unsupported_text=0x7f090022;
        public static final int common_google_play_services_unsupported_title=0x7f090023;
        public static final int common_google_play_services_update_button=0x7f090024;
        public static final int common_google_play_services_update_text=0x7f090025;
        public static final int common_google_play_services_update_title=0x7f090026;
        public static final int common_open_on_phone=0x7f090027;
        public static final int common_signin_button_text=0x7f090028;
        public static final int common_signin_button_text_long=0x7f090029;
        public static final int create_calendar_message=0x7f09002a;
        public static final int create_calendar_title=0x7f09002b;
        public static final int decline=0x7f09002c;
        public static final int drawer_close=0x7f09002d;
        public static final int drawer_open=0x7f09002e;
        public static final int loading=0x7f09002f;
        public static final int store_picture_message=0x7f090030;
        public static final int store_picture_title=0x7f090031;
    }
    public static final class style {
        public static final int ActionBarTabStyle_Deshitv=0x7f0a0002;
        public static final int ActionBar_Solid_Deshitv=0x7f0a0000;
        public static final int ActionBar_Transparent_Deshitv=0x7f0a0001;
        public static final int ActionButton_CloseMode_Deshitv=0x7f0a0003;
        public static final int DropDownListView_Deshitv=0x7f0a0004;
        public static final int DropDownNav_Deshitv=0x7f0a0005;
        public static final int PopupMenu_Deshitv=0x7f0a0006;
        public static final int ProgressBar_Deshitv=0x7f0a0007;
        public static final int Theme_Deshitv=0x7f0a0008;
        public static final int Theme_Deshitv_Widget=0x7f0a0009;
        public static final int Theme_IAPTheme=0x7f0a000a;
        public static final int dialog_anim=0x7f0a000b;
        public static final int full_screen_dialog=0x7f0a000c;
    }
    public static final class styleable {
        public static final int[] AdsAttrs=new int[]{0x7f010000,0x7f010001,0x7f010002};
        public static final int AdsAttrs_adSize=0;
        public static final int AdsAttrs_adSizes=1;
        public static final int AdsAttrs_adUnitId=2;
        public static final int[] LoadingImageView=new int[]{0x7f010003,0x7f010004,0x7f010005};
        public static final int LoadingImageView_circleCrop=2;
        public static final int LoadingImageView_imageAspectRatio=1;
        public static final int LoadingImageView_imageAspectRatioAdjust=0;
    }
}
