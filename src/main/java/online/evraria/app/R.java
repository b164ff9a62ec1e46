package online.evraria.app;

public final class R {
    private R() {}

    public static final class id {
        private id() {}
        public static int splashLogo = 2131231131;
        public static int splashTitle = 2131231134;
        public static int splashSubtitle = 2131231133;
        public static int splashProgressBar = 2131231132;

        public static int swipeRefreshLayout = 2131231156;

        public static int secureWebView = 2131231110;

        public static int loadingProgressBar = 2131230963;

        public static int layoutOffline = 2131230954;
        public static int imgOffline = 2131230941;
        public static int tvOfflineTitle = 2131231204;
        public static int tvOfflineDesc = 2131231203;
        public static int btnRetry = 2131230818;
    }

    public static final class layout {
        private layout() {}
        public static int activity_splash = 2131427357;

        public static int activity_main = 2131427356;
    }

    public static final class drawable {
        private drawable() {}
        public static int logo = 2131165342;
        public static int btn_gold_gradient = 2131165310;
        public static int bg_secure_badge = 2131165305;
        public static int header_divider = 2131165320;
        public static int ic_refresh = 2131165338;
        public static int ic_shield_lock = 2131165340;
        public static int ic_wifi_off = 2131165341;
        public static int splash_glow_bg = 2131165415;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131689500;
        public static int brand_title = 2131689508;
        public static int reload_desc = 2131689637;
        public static int offline_title = 2131689630;
        public static int offline_desc = 2131689629;
        public static int btn_retry = 2131689509;
        public static int press_again_to_exit = 2131689636;
        public static int splash_subtitle = 2131689645;
        public static int security_badge = 2131689642;
    }

    public static final class color {
        private color() {}
        public static int gold_primary = 2131034213;
        public static int gold_light = 2131034212;
        public static int gold_glow = 2131034211;
        public static int gold_dark = 2131034210;
        public static int error_red = 2131034207;
        public static int bg_secondary = 2131034148;
        public static int bg_dark = 2131034147;
        public static int bg_border = 2131034145;
        public static int bg_card = 2131034146;
        public static int nav_bar_color = 2131034867;
        public static int secure_badge_bg = 2131034884;
        public static int secure_badge_border = 2131034885;
        public static int secure_green = 2131034886;
        public static int status_bar_color = 2131034887;
        public static int text_gold = 2131034894;
        public static int text_muted = 2131034895;
        public static int text_white = 2131034896;
    }

    public static final class style {
        private style() {}
        public static int Theme_EvraRia_Splash = 2131755634;
        public static int Theme_EvraRia = 2131755633;
    }

    public static final class xml {
        private xml() {}
        public static int data_extraction_rules = 2131886080;
        public static int network_security_config = 2131886081;
    }
}
