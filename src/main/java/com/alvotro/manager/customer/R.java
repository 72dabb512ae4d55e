package com.alvotro.manager.customer;

/**
 * 客户模块的 R 类。
 */
@SuppressWarnings("unused")
public final class R {
    private R() {
    }

    public static final class id {
        public static int btnAll = 2131230832;
        public static int toggleTimeRange = 2131231452;
        public static int btn30d = 2131230830;
        public static int btn90d = 2131230831;
        public static int chartVolume = 2131230880;
        public static int chartAvgPrice = 2131230875;
        public static int chartBalance = 2131230876;
        public static int rv_orders = 2131231315;
        public static int btn_add = 2131230841;
        public static int btn_back = 2131230843;
        public static int btn_cancel = 2131230844;
        public static int btn_confirm = 2131230848;
        public static int chartContainer = 2131230877;
        public static int divider = 2131230937;
        public static int emptyState = 2131230956;
        public static int item_customer_name = 2131231083;
        public static int item_payment_term = 2131231092;
        public static int item_phone = 2131231093;
        public static int item_region = 2131231098;
        public static int item_remark = 2131231099;
        public static int layout_empty = 2131231123;
        public static int layout_header = 2131231125;
        public static int progress_bar = 2131231286;
        public static int rv_customers = 2131231311;
        public static int switch_status = 2131231410;
        public static int tv_customer_name = 2131231499;
        public static int tv_dialog_title = 2131231507;
        public static int tv_empty_subtitle = 2131231513;
        public static int tv_empty_title = 2131231514;
        public static int tv_phone = 2131231544;
        public static int tv_region = 2131231553;
        public static int tv_remark = 2131231554;
        public static int tv_title = 2131231571;

        private id() {
        }
    }

    public static final class layout {
        public static int customer_list_activity = 2131427363;
        public static int customer_item = 2131427362;
        public static int customer_order_list_fragment = 2131427364;
        public static int customer_trend_fragment = 2131427365;
        public static int customer_edit_content = 2131427360;
        public static int customer_form_dialog = 2131427361;

        private layout() {
        }
    }

    public static final class drawable {
        public static int ic_add_24dp = 2131165338;
        public static int ic_edit_24dp = 2131165370;
        public static int ic_delete_24dp = 2131165369;
        public static int ic_arrow_back_24dp = 2131165342;

        private drawable() {
        }
    }
}
