package com.torritor.wx.fx.sdk;

public final class R {
    private R() {}

    public static final class anim {
        public static final int yw_float_popupwindow_01 = 2130771980;
        public static final int yw_float_popupwindow_02 = 2130771981;

        private anim() {}
    }

    public static final class color {
        public static final int colorAccent = 2130968616;
        public static final int colorPrimary = 2130968617;
        public static final int colorPrimaryDark = 2130968618;
        public static final int default_background_color = 2130968619;
        public static final int grey = 2130968628;
        public static final int sy_button_blue_default = 2130968672;
        public static final int sy_button_orange_default_end = 2130968673;
        public static final int sy_button_orange_default_start = 2130968674;
        public static final int sy_button_orange_pressed_end = 2130968675;
        public static final int sy_button_orange_pressed_start = 2130968676;
        public static final int sy_float_select_color = 2130968677;
        public static final int sy_height_weight_color = 2130968678;
        public static final int sy_switch_continue_default = 2130968679;
        public static final int sy_switch_continue_pressed = 2130968680;
        public static final int sy_transparency = 2130968681;
        public static final int wx_box_quick_login_button = 2130968687;
        public static final int wx_box_quick_login_top_left = 2130968688;
        public static final int wx_box_quick_login_top_right = 2130968689;
        public static final int wx_default_primary_color = 2130968690;
        public static final int wx_default_transparency_color = 2130968691;
        public static final int yw_activity_container = 2130968692;
        public static final int yw_button_blue_default = 2130968693;
        public static final int yw_button_blue_press = 2130968694;
        public static final int yw_button_click_drawable = 2130968695;
        public static final int yw_button_click_focused = 2130968696;
        public static final int yw_button_click_pressed = 2130968697;
        public static final int yw_button_gray_default = 2130968698;
        public static final int yw_button_gray_press = 2130968699;
        public static final int yw_button_white_default = 2130968700;
        public static final int yw_button_white_press = 2130968701;
        public static final int yw_float_window_solid = 2130968702;
        public static final int yw_float_window_solids = 2130968703;
        public static final int yw_jh_button_orange_default = 2130968704;
        public static final int yw_jh_button_orange_press = 2130968705;
        public static final int yw_jh_title_bar = 2130968706;
        public static final int yw_label_edit_row = 2130968707;
        public static final int yw_list_item_click_drawable = 2130968708;
        public static final int yw_list_item_click_focused = 2130968709;
        public static final int yw_list_item_click_pressed = 2130968710;
        public static final int yw_test_green = 2130968711;

        private color() {}
    }

    public static final class dimen {
        public static final int ActionFloatSize = 2131034112;
        public static final int sy_float_ball_red_point_size = 2131034228;
        public static final int sy_float_ball_size = 2131034229;
        public static final int sy_float_ball_size_padding = 2131034230;
        public static final int wx_default_smali_window_corner_radius = 2131034239;

        private dimen() {}
    }

    public static final class drawable {
        public static final int iyw_activity_container = 2131099738;
        public static final int iyw_button_orange = 2131099739;
        public static final int iyw_button_orange_default = 2131099740;
        public static final int iyw_button_orange_press = 2131099741;
        public static final int shape_quick_login_btn = 2131099773;
        public static final int shape_quick_login_tv = 2131099774;
        public static final int shape_sdk_quick_login = 2131099775;
        public static final int sy_age_eight = 2131099776;
        public static final int sy_age_sixteen = 2131099777;
        public static final int sy_age_twelve = 2131099778;
        public static final int sy_box_download_install_dialog_bg = 2131099779;
        public static final int sy_button_blue = 2131099780;
        public static final int sy_button_blue_default = 2131099781;
        public static final int sy_button_blue_press = 2131099782;
        public static final int sy_exit_background = 2131099783;
        public static final int sy_exit_default_image = 2131099784;
        public static final int sy_float_air_bubbles_default_background = 2131099785;
        public static final int sy_float_fall_icon = 2131099786;
        public static final int sy_float_hide_gif_01 = 2131099787;
        public static final int sy_float_hide_gif_03 = 2131099788;
        public static final int sy_float_hide_prompt = 2131099789;
        public static final int sy_float_hide_prompt_circle = 2131099790;
        public static final int sy_float_hide_prompt_clear = 2131099791;
        public static final int sy_red_point = 2131099792;
        public static final int sy_switch_cancel_btn = 2131099793;
        public static final int sy_switch_switch_btn = 2131099794;
        public static final int utils_toast_bg = 2131099797;
        public static final int wx_user_guidance_bg = 2131099798;
        public static final int wx_user_guidance_btn_agree_bg = 2131099799;
        public static final int wx_user_guidance_btn_disagree_bg = 2131099800;
        public static final int yw_button_gray = 2131099801;
        public static final int yw_button_gray_default = 2131099802;
        public static final int yw_button_gray_press = 2131099803;

        private drawable() {}
    }

    public static final class id {
        public static final int btn_agree = 2131165234;
        public static final int btn_refuse = 2131165235;
        public static final int fl_image_container = 2131165280;
        public static final int glide_custom_view_target_tag = 2131165283;
        public static final int mi_btn_close = 2131165314;
        public static final int sdk_cancel = 2131165347;
        public static final int sdk_dialog_title = 2131165348;
        public static final int sdk_start = 2131165349;
        public static final int syWebView = 2131165384;
        public static final int sy_btn_cancel = 2131165385;
        public static final int sy_btn_dismiss = 2131165386;
        public static final int sy_btn_ok = 2131165387;
        public static final int sy_exit_btn_close = 2131165388;
        public static final int sy_exit_btn_continue = 2131165389;
        public static final int sy_exit_iv_picture = 2131165390;
        public static final int sy_fl_panel = 2131165391;
        public static final int sy_fl_scroll_container = 2131165392;
        public static final int sy_fl_web_container = 2131165393;
        public static final int sy_float_container = 2131165394;
        public static final int sy_float_fall_iv = 2131165395;
        public static final int sy_float_prompt_iv = 2131165396;
        public static final int sy_float_prompt_ll = 2131165397;
        public static final int sy_float_prompt_tv_tip = 2131165398;
        public static final int sy_float_red_point = 2131165399;
        public static final int sy_iv_float_flip_prompt_icon = 2131165400;
        public static final int sy_progress = 2131165401;
        public static final int sy_register_account = 2131165402;
        public static final int sy_register_pass = 2131165403;
        public static final int sy_splash_iv = 2131165404;
        public static final int sy_splash_video = 2131165405;
        public static final int sy_start_switch_btn_continue = 2131165406;
        public static final int sy_start_switch_btn_switch = 2131165407;
        public static final int sy_tv_iv_tag = 2131165408;
        public static final int textView = 2131165417;
        public static final int tvCancel = 2131165428;
        public static final int tvDownload = 2131165429;
        public static final int tvMessage = 2131165430;
        public static final int tv_content = 2131165431;
        public static final int tv_show_tip = 2131165432;
        public static final int tx_title = 2131165433;
        public static final int utvBottomIconView = 2131165437;
        public static final int utvLeftIconView = 2131165438;
        public static final int utvRightIconView = 2131165439;
        public static final int utvTopIconView = 2131165440;
        public static final int wx_btn_bt_login = 2131165446;
        public static final int wx_iv_btbox_logo = 2131165447;
        public static final int wx_protocol_container = 2131165448;
        public static final int wx_protocol_container_top_view = 2131165449;
        public static final int wx_tv_box_name = 2131165450;
        public static final int wx_tv_other_login_type = 2131165451;
        public static final int yw_mi_web_view = 2131165452;

        private id() {}
    }

    public static final class layout {
        public static final int iyw_lib_view_protocol_web = 2131296285;
        public static final int iyw_lib_view_user_protocol = 2131296286;
        public static final int sy_activity_scroll_container = 2131296297;
        public static final int sy_activity_web_container = 2131296298;
        public static final int sy_box_download_install_dialog = 2131296299;
        public static final int sy_box_install_box_yes_dialog = 2131296300;
        public static final int sy_box_sdk_skip_wxbox_dialog = 2131296301;
        public static final int sy_float_ball_view = 2131296302;
        public static final int sy_float_hide_flip_prompt = 2131296303;
        public static final int sy_float_hide_prompt = 2131296304;
        public static final int sy_fragment_sign_up_prompt = 2131296305;
        public static final int sy_fragment_splash_picture = 2131296306;
        public static final int sy_fragment_splash_video = 2131296307;
        public static final int sy_fragment_web_loading_view = 2131296308;
        public static final int sy_fragment_web_view = 2131296309;
        public static final int sy_popup_exit = 2131296310;
        public static final int sy_popup_switch = 2131296311;
        public static final int utils_toast_view = 2131296312;
        public static final int wx_lib_protocol_container = 2131296314;
        public static final int wx_lib_view_guidance = 2131296315;
        public static final int wx_lib_view_guidance_disagree_tip = 2131296316;

        private layout() {}
    }

    public static final class string {
        public static final int app_lable_name = 2131492906;
        public static final int app_name = 2131492907;
        public static final int hours_ago = 2131492913;
        public static final int just_now = 2131492916;
        public static final int minutes_ago = 2131492918;
        public static final int sy_box_download_install_tip_str = 2131492926;
        public static final int sy_cancel = 2131492927;
        public static final int sy_dismiss = 2131492928;
        public static final int sy_one_key_login_app_quick_login = 2131492929;
        public static final int sy_one_key_login_other_login_type = 2131492930;
        public static final int sy_one_key_login_wx_box_name = 2131492931;
        public static final int wx_person_provider_guidance_disagree_msg = 2131492935;
        public static final int wx_person_provider_guidance_protocol_msg = 2131492936;
        public static final int wx_person_provider_guidance_welcome_msg = 2131492937;
        public static final int yw_jh_quit_btn_continue = 2131492938;
        public static final int yw_jh_quit_btn_quit = 2131492939;
        public static final int yw_jh_start_switch_btn_continue = 2131492940;
        public static final int yw_jh_start_switch_btn_switch = 2131492941;

        private string() {}
    }

    public static final class style {
        public static final int ActivityTranslucent = 2131558400;
        public static final int SyDefaultAppTheme = 2131558589;
        public static final int YWAppTheme = 2131558757;
        public static final int jh_activity_style = 2131558758;
        public static final int sy_activity_style = 2131558759;
        public static final int sy_web_activity_style = 2131558760;
        public static final int sy_web_activity_style_full = 2131558761;
        public static final int user_protocol_activity = 2131558762;
        public static final int yw_activity_container = 2131558763;
        public static final int yw_float_popwin_anim_style = 2131558764;
        public static final int yw_jh_quit_btn_continue = 2131558765;
        public static final int yw_jh_quit_btn_quit = 2131558766;
        public static final int yw_jh_title_bar = 2131558767;
        public static final int yw_jh_web_activity_container = 2131558768;

        private style() {}
    }

    public static final class xml {
        public static final int network_security_config = 2131689474;
        public static final int sy_file_paths = 2131689475;
        public static final int util_code_provider_paths = 2131689476;

        private xml() {}
    }
}
