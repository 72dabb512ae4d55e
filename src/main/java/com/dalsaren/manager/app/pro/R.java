package com.dalsaren.manager.app.pro;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int bg_avatar_circle=2131165307;
        public static int bg_mine_header_gradient=2131165318;
        public static int ic_audit_24dp=2131165346;
        public static int ic_byproduct_24=2131165349;
        public static int bg_role_tag=2131165319;
        public static int ic_launcher_background=2131165383;
        public static int ic_chevron_right_24=2131165362;
        public static int ic_supplier_24=2131165410;
        public static int ic_more_vert_24dp=2131165390;
        public static int ic_business_24dp=2131165348;
        public static int ic_dashboard_24dp=2131165368;
        public static int ic_fleet_24=2131165378;
        public static int ic_customer_24=2131165367;
        public static int ic_launcher_foreground=2131165384;
        public static int ic_info_24=2131165381;
        public static int ic_meat_grade_24=2131165389;
        public static int ic_pig_grade_24=2131165402;
        public static int ic_notifications_24=2131165396;
    }

    public static final class id {
        private id() {}
        public static int tab_layout=2131231413;
        public static int ivIcon=2131231107;
        public static int nav_business=2131231216;
        public static int tvTitle=2131231480;
        public static int fragment_container=2131231035;
        public static int view_pager=2131231598;
        public static int tvRole=2131231477;
        public static int nav_overview=2131231218;
        public static int tvPhone=2131231474;
        public static int iv_logo=2131231115;
        public static int bottom_nav=2131230825;
        public static int rvMine=2131231308;
        public static int btnLogout=2131230839;
        public static int tvUserCode=2131231482;
        public static int nav_mine=2131231217;
        public static int tvSectionTitle=2131231478;
        public static int nav_audit=2131231215;
    }

    public static final class layout {
        private layout() {}
        public static int business_portal_fragment=2131427357;
        public static int splash_activity=2131427553;
        public static int main_activity=2131427420;
        public static int mine_logout_item=2131427437;
        public static int mine_user_card_item=2131427440;
        public static int mine_menu_item=2131427438;
        public static int mine_section_item=2131427439;
        public static int mine_fragment=2131427436;
    }

    public static final class menu {
        private menu() {}
        public static int bottom_nav_menu=2131558400;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher_round=2131623937;
        public static int ic_launcher=2131623936;
    }

    public static final class string {
        private string() {}
        public static int app_name=2131755037;
    }

    public static final class xml {
        private xml() {}
        public static int network_security_config=2131951622;
        public static int update_file_paths=2131951623;
    }
}
