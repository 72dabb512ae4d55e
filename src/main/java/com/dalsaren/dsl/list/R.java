package com.dalsaren.dsl.list;

public final class R {
    private R() {}

    public static final class dimen {
        private dimen() {}
        public static int loading_progress_bar_size=2131099814;
        public static int error_text_size=2131099800;
        public static int row_item_margin_horizontal=2131100734;
        public static int repo_icon_size=2131100732;
        public static int placeholder_item_height=2131100723;
        public static int row_item_margin_vertical=2131100735;
        public static int repo_name_size=2131100733;
        public static int repo_description_size=2131100731;
    }

    public static final class id {
        private id() {}
        public static int retryButton=2131231297;
        public static int progressBar=2131231285;
        public static int errorMsg=2131230962;
        public static int retry_button=2131231298;
        public static int progress_bar=2131231286;
        public static int error_msg=2131230963;
    }

    public static final class layout {
        private layout() {}
        public static int load_state_item=2131427407;
        public static int item_load_state_footer=2131427406;
        public static int repos_load_state_footer_view_item=2131427522;
    }

    public static final class string {
        private string() {}
        public static int retry=2131755205;
    }
}
