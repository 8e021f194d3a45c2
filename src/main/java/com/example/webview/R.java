package com.example.webview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int fullscreenBackgroundColor = 2130837697;
        public static final int fullscreenTextColor = 2130837698;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2130968606;
        public static final int black_overlay = 2130968607;
        public static final int light_blue_600 = 2130968631;
        public static final int light_blue_900 = 2130968632;
        public static final int light_blue_A200 = 2130968633;
        public static final int light_blue_A400 = 2130968634;
        public static final int purple_200 = 2130968657;
        public static final int purple_500 = 2130968658;
        public static final int purple_700 = 2130968659;
        public static final int teal_200 = 2130968682;
        public static final int teal_700 = 2130968683;
        public static final int white = 2130968686;

        private color() {
        }
    }

    public static final class dimen {
        public static final int fab_margin = 2131034197;
        public static final int fragment_horizontal_margin = 2131034201;
        public static final int fragment_vertical_margin = 2131034202;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dialog_loading = 2131099733;
        public static final int fcm = 2131099734;
        public static final int ic_launcher_background = 2131099735;
        public static final int ic_launcher_foreground = 2131099736;
        public static final int icon = 2131099737;
        public static final int loading_bg = 2131099742;
        public static final int log = 2131099743;
        public static final int logo_company = 2131099744;
        public static final int notice = 2131099745;
        public static final int pro1 = 2131099758;
        public static final int progress = 2131099759;
        public static final int progressbar_bg = 2131099760;
        public static final int progressbg = 2131099761;
        public static final int progressbgbar = 2131099762;
        public static final int qk_game_load01 = 2131099763;
        public static final int qk_game_load02 = 2131099764;
        public static final int qk_game_load03 = 2131099765;
        public static final int qk_game_load04 = 2131099766;
        public static final int qk_game_load05 = 2131099767;
        public static final int qk_game_load06 = 2131099768;
        public static final int qk_game_load07 = 2131099769;
        public static final int qk_game_load08 = 2131099770;
        public static final int qk_game_loadbg = 2131099771;
        public static final int qk_game_loading = 2131099772;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_settings = 2131165211;
        public static final int imageView = 2131165299;
        public static final int webView = 2131165442;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_splash = 2131296284;
        public static final int web = 2131296313;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_main = 2131361792;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int dialog_loading_img = 2131427328;
        public static final int ic_launcher = 2131427329;
        public static final int ic_launcher_round = 2131427330;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131492903;
        public static final int action_sign_in = 2131492904;
        public static final int action_sign_in_short = 2131492905;
        public static final int app_name = 2131492907;
        public static final int dummy_button = 2131492908;
        public static final int dummy_content = 2131492909;
        public static final int first_fragment_label = 2131492910;
        public static final int hello_first_fragment = 2131492911;
        public static final int hello_second_fragment = 2131492912;
        public static final int invalid_password = 2131492914;
        public static final int invalid_username = 2131492915;
        public static final int login_failed = 2131492917;
        public static final int next = 2131492919;
        public static final int previous = 2131492920;
        public static final int prompt_email = 2131492921;
        public static final int prompt_password = 2131492922;
        public static final int second_fragment_label = 2131492924;
        public static final int title_activity_full_splash = 2131492932;
        public static final int title_activity_splash = 2131492933;
        public static final int welcome = 2131492934;

        private string() {
        }
    }

    public static final class style {
        public static final int Splash = 2131558588;
        public static final int ThemeOverlay_WebView_FullscreenContainer = 2131558679;
        public static final int Theme_WebView = 2131558667;
        public static final int Theme_WebView_AppBarOverlay = 2131558668;
        public static final int Theme_WebView_Fullscreen = 2131558669;
        public static final int Theme_WebView_NoActionBar = 2131558670;
        public static final int Theme_WebView_PopupOverlay = 2131558671;
        public static final int Widget_Theme_WebView_ActionBar_Fullscreen = 2131558755;
        public static final int Widget_Theme_WebView_ButtonBar_Fullscreen = 2131558756;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;
        public static final int FullscreenAttrs_fullscreenTextColor = 1;
        public static final int[] FullscreenAttrs = {2130837697, 2130837698};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131689472;
        public static final int data_extraction_rules = 2131689473;

        private xml() {
        }
    }
}
