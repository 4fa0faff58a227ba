package com.lanrilia.player.core.designsystem;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int leo_bg = 2131165272;
        public static int lanrilia_logo = 2131165273;
        public static int nav_kids = 2131165283;
        public static int nav_live = 2131165284;
        public static int nav_netflix = 2131165285;
        public static int nav_series = 2131165286;
        public static int nav_settings = 2131165287;
        public static int nav_shahid = 2131165288;
        public static int nav_topmovies = 2131165289;
        public static int nav_topseries = 2131165290;
        public static int nav_trends = 2131165291;
        public static int nav_vod = 2131165292;
        public static int wallpaper_1 = 2131165308;
        public static int wallpaper_2 = 2131165309;
        public static int wallpaper_3 = 2131165310;
        public static int wallpaper_4 = 2131165311;
        public static int wallpaper_5 = 2131165312;
        public static int wallpaper_6 = 2131165313;
    }

    public static final class font {
        private font() {
        }

        public static int audiowide = 2131230720;
        public static int orbitron = 2131230721;
        public static int outfit = 2131230722;
        public static int titillium_black = 2131230724;
        public static int titillium_bold = 2131230725;
        public static int titillium_light = 2131230726;
        public static int titillium_regular = 2131230727;
        public static int titillium_semibold = 2131230728;
        public static int varelaround = 2131230729;
    }

    public static final class string {
        private string() {
        }

        public static int nav_label_kids = 2131689614;
        public static int nav_label_live = 2131689615;
        public static int nav_label_movies = 2131689616;
        public static int nav_label_netflix = 2131689617;
        public static int nav_label_series = 2131689618;
        public static int nav_label_settings = 2131689619;
        public static int nav_label_shahid = 2131689620;
        public static int nav_label_top_movies = 2131689621;
        public static int nav_label_top_series = 2131689622;
        public static int nav_label_trends = 2131689623;
    }
}
