package com.alvotro.manager.sales;

public final class R {
    private R() {}

    public static final class drawable {
        public static int bg_action_group_rounded = 2131165305;
        public static int ic_add_24dp = 2131165338;
        public static int ic_check_circle_14dp = 2131165360;
        public static int ic_close_24dp = 2131165366;
        public static int ic_empty_clipboard_48 = 2131165371;
        public static int ic_expand_less_24dp = 2131165375;
        public static int ic_expand_more_24dp = 2131165377;
        public static int ic_more_vert_24dp = 2131165390;
        public static int ic_pending_14dp = 2131165397;
        public static int ic_person_24dp = 2131165399;
        public static int ic_save_24dp = 2131165404;
        public static int ic_search_24dp = 2131165405;
        public static int ic_sigma_14dp = 2131165407;
        public static int ic_tag_16dp = 2131165411;
        public static int ic_wallet_16dp = 2131165416;
        public static int ic_weight_16dp = 2131165418;

        private drawable() {}
    }

    public static final class id {
        public static int btn_add_order = 2131230842;
        public static int btn_close_search = 2131230846;
        public static int btn_collapse = 2131230847;
        public static int btn_date_picker = 2131230849;
        public static int btn_expand = 2131230851;
        public static int btn_filter_status = 2131230852;
        public static int btn_search = 2131230857;
        public static int card_dashboard = 2131230863;
        public static int divider = 2131230937;
        public static int et_count = 2131230970;
        public static int et_price = 2131230973;
        public static int et_search_query = 2131230974;
        public static int et_weight = 2131230975;
        public static int fiv_account = 2131230992;
        public static int fiv_amount = 2131230993;
        public static int fiv_category = 2131230994;
        public static int fiv_comment = 2131230996;
        public static int fiv_customer = 2131230997;
        public static int fiv_date = 2131230998;
        public static int fiv_discount_name = 2131230999;
        public static int fiv_discount_rate = 2131231000;
        public static int fiv_freight = 2131231003;
        public static int fiv_grade = 2131231004;
        public static int fiv_gross_weight = 2131231005;
        public static int fiv_head_count = 2131231006;
        public static int fiv_hook_weight = 2131231007;
        public static int fiv_is_not_self = 2131231010;
        public static int fiv_method = 2131231011;
        public static int fiv_name = 2131231012;
        public static int fiv_order_id = 2131231013;
        public static int fiv_rate = 2131231020;
        public static int fiv_remark = 2131231021;
        public static int fiv_salesman = 2131231022;
        public static int fiv_shrinkage_rate = 2131231023;
        public static int fiv_stock_days = 2131231024;
        public static int fiv_transport = 2131231026;
        public static int fiv_unit_price = 2131231028;
        public static int guideline_33 = 2131231049;
        public static int guideline_66 = 2131231050;
        public static int header_normal_content = 2131231051;
        public static int header_search_bar = 2131231052;
        public static int include_summary = 2131231070;
        public static int layout_dashboard_collapsed = 2131231121;
        public static int layout_dashboard_expanded = 2131231122;
        public static int layout_header = 2131231125;
        public static int ll_amount_summary = 2131231139;
        public static int ll_byproduct_rows = 2131231140;
        public static int ll_carcass_rows = 2131231142;
        public static int ll_deduction_section = 2131231143;
        public static int ll_extra_section = 2131231144;
        public static int ll_headers = 2131231145;
        public static int ll_payment_rows = 2131231146;
        public static int progress_bar = 2131231286;
        public static int rv_orders = 2131231315;
        public static int scroll_view = 2131231328;
        public static int section_agent = 2131231340;
        public static int section_byproduct = 2131231341;
        public static int section_carcass = 2131231342;
        public static int section_commission_payments = 2131231343;
        public static int section_commission_plans = 2131231344;
        public static int section_customers = 2131231345;
        public static int section_deduction_payments = 2131231346;
        public static int section_deduction_plans = 2131231347;
        public static int section_freight_payments = 2131231348;
        public static int section_payments = 2131231351;
        public static int space_header = 2131231379;
        public static int switch_basic_info = 2131231406;
        public static int tv_amount = 2131231484;
        public static int tv_carcass_head = 2131231489;
        public static int tv_carcass_weight = 2131231490;
        public static int tv_customer_count = 2131231498;
        public static int tv_dashboard_summary = 2131231500;
        public static int tv_date = 2131231501;
        public static int tv_empty = 2131231511;
        public static int tv_empty_state = 2131231512;
        public static int tv_fleet_info = 2131231517;
        public static int tv_header_count = 2131231529;
        public static int tv_header_price = 2131231530;
        public static int tv_header_weight = 2131231531;
        public static int tv_label = 2131231534;
        public static int tv_need_pay = 2131231537;
        public static int tv_order_count = 2131231539;
        public static int tv_owed = 2131231542;
        public static int tv_paid = 2131231543;
        public static int tv_preview_amount = 2131231548;
        public static int tv_remark = 2131231554;
        public static int tv_salesman = 2131231555;
        public static int tv_status = 2131231559;
        public static int tv_summary_agent = 2131231562;
        public static int tv_summary_byproduct = 2131231563;
        public static int tv_summary_carcass = 2131231564;
        public static int tv_summary_need_pay = 2131231565;
        public static int tv_summary_owed = 2131231566;
        public static int tv_summary_paid = 2131231567;
        public static int tv_summary_total = 2131231568;
        public static int tv_total_amount = 2131231572;
        public static int tv_total_owed = 2131231573;
        public static int tv_total_paid = 2131231574;
        public static int tv_total_weight = 2131231576;

        private id() {}
    }

    public static final class layout {
        public static int sales_commission_payment_add_bsheet = 2131427523;
        public static int sales_commission_plan_add_bsheet = 2131427524;
        public static int sales_customer_edit_bsheet = 2131427525;
        public static int sales_customer_edit_fragment = 2131427526;
        public static int sales_customer_edit_summary = 2131427527;
        public static int sales_customer_product_editor = 2131427528;
        public static int sales_deduction_payment_add_bsheet = 2131427529;
        public static int sales_deduction_plan_add_bsheet = 2131427530;
        public static int sales_detail_fragment = 2131427531;
        public static int sales_freight_payment_add_bsheet = 2131427532;
        public static int sales_home_fragment = 2131427533;
        public static int sales_line_item_row = 2131427534;
        public static int sales_order_item = 2131427535;
        public static int sales_payment_add_bsheet = 2131427536;
        public static int sales_payment_bsheet = 2131427537;
        public static int sales_payment_row = 2131427538;

        private layout() {}
    }
}
