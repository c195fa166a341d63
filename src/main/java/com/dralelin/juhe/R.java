package com.dralelin.juhe;

public final class R {
    private R() {}

    public static final class anim {
        public static int fade_in = 2130771980;
        public static int fade_out = 2130771981;

        private anim() {}
    }

    public static final class color {
        public static int black = 2130968606;
        public static int white = 2130968662;

        private color() {}
    }

    public static final class id {
        public static int bg_image = 2131165217;
        public static int iv_back = 2131165260;
        public static int mWebview = 2131165266;
        public static int rl_bg_image = 2131165287;
        public static int rl_title = 2131165288;
        public static int tv_title = 2131165334;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131296284;
        public static int activity_web = 2131296285;

        private layout() {}
    }

    public static final class mipmap {
        public static int back_icon = 2131361792;
        public static int ic_launcher = 2131361793;
        public static int login_bg_icon = 2131361794;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131427367;

        private string() {}
    }

    public static final class style {
        public static int Anim_fade = 2131492866;
        public static int AppTheme = 2131492870;
        public static int fade = 2131493217;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2131623936;
        public static int data_extraction_rules = 2131623937;
        public static int network_security_config = 2131623938;

        private xml() {}
    }
}
