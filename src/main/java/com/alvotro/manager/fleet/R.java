package com.alvotro.manager.fleet;

public final class R {

    private R() {}

    public static final class layout {
        private layout() {}
        public static int fleet_list_activity         = 2131427393;
        public static int fleet_item                  = 2131427392;
        public static int fleet_detail_activity       = 2131427390;
        public static int vehicle_item                = 2131427561;
        public static int fleet_order_list_fragment   = 2131427394;
        public static int driver_item                 = 2131427384;
        public static int fleet_form_dialog           = 2131427391;
        public static int fleet_trend_fragment        = 2131427395;
    }

    public static final class id {
        private id() {}
        public static int toolbar         = 2131231453;
        public static int tv_title        = 2131231571;
        public static int btn_add         = 2131230841;
        public static int btn_back        = 2131230843;
        public static int layout_header   = 2131231125;
        public static int divider         = 2131230937;
        public static int rv_fleets       = 2131231314;
        public static int progress_bar    = 2131231286;
        public static int tv_fleet_name  = 2131231519;
        public static int tv_manager      = 2131231535;
        public static int tv_driver_count = 2131231508;
        public static int tv_vehicle_count= 2131231579;
        public static int rv_orders       = 2131231315;
        public static int tv_fleet_manager= 2131231518;
        public static int view_pager      = 2131231598;
        public static int tab_layout      = 2131231413;
        public static int layout_phone    = 2131231127;
        public static int tv_avatar       = 2131231485;
        public static int tv_driver_name  = 2131231509;
        public static int tv_driver_phone = 2131231510;
        public static int switch_status   = 2131231410;
        public static int card_root       = 2131230864;
        public static int item_fleet_name = 2131231085;
        public static int item_manager    = 2131231091;
        public static int tv_vehicle_plate= 2131231581;
        public static int tv_vehicle_model= 2131231580;
        public static int layout_stats   = 2131231128;
        public static int layout_empty   = 2131231123;
        public static int tv_empty_title = 2131231514;
        public static int tv_empty_subtitle = 2131231513;
        public static int toggleTimeRange = 2131231452;
        public static int btn30d = 2131230830;
        public static int btn90d = 2131230831;
        public static int btnAll = 2131230832;
        public static int chartContainer = 2131230877;
        public static int chartFreightAvg = 2131230878;
        public static int chartBalance = 2131230876;
        public static int chartTripCount = 2131230879;
        public static int emptyState = 2131230956;
        public static int tv_dialog_title = 2131231507;
        public static int btn_cancel = 2131230844;
        public static int btn_confirm = 2131230848;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_arrow_back_24dp      = 2131165342;
        public static int ic_add_24dp             = 2131165338;
        public static int ic_search_24dp          = 2131165405;
        public static int ic_delete_24dp          = 2131165369;
        public static int ic_edit_24dp            = 2131165370;
        public static int ic_phone_16dp           = 2131165401;
        public static int ic_toggle_off_24dp      = 2131165412;
        public static int bg_avatar_circle        = 2131165307;
        public static int ic_toggle_on_24dp       = 2131165413;
    }
}
