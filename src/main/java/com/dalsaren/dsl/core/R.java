package com.dalsaren.dsl.core;

public final class R {
    private R() {}
    
    public static final class drawable {
        private drawable() {}
        
        public static int bg_sheet_m3 = 2131165320;
        public static int ic_arrow_down_24dp = 2131165344;
        public static int ic_check_24dp = 2131165359;
        public static int ic_close_24dp = 2131165366;
        public static int ic_delete_24dp = 2131165369;
        public static int ic_search_24dp = 2131165405;
        public static int icon_ripple_24dp = 2131165419;
    }
    
    public static final class id {
        private id() {}
        
        public static int btnClose = 2131230835;
        public static int btnConfirm = 2131230836;
        public static int btnDelete = 2131230837;
        public static int container = 2131230902;
        public static int etSearch = 2131230967;
        public static int ivCheck = 2131231105;
        public static int iv_check = 2131231114;
        public static int llTitleBar = 2131231138;
        public static int rvOptions = 2131231309;
        public static int rv_filter_options = 2131231313;
        public static int scrollContent = 2131231324;
        public static int tilSearch = 2131231445;
        public static int tvOptionText = 2131231473;
        public static int tvTitle = 2131231480;
        public static int tv_label = 2131231534;
    }
    
    public static final class layout {
        private layout() {}
        
        public static int bottom_sheet_template = 2131427356;
        public static int dsl_filter_popup = 2131427385;
        public static int dsl_filter_popup_item = 2131427386;
        public static int dsl_selector_dialog = 2131427387;
        public static int dsl_selector_item = 2131427388;
    }
    
    public static final class style {
        private style() {}
        
        public static int IconButton32_24 = 2131820848;
        public static int ShapeAppearanceOverlay_Pill = 2131821039;
    }
}
