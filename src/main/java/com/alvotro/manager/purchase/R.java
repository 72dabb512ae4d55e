package com.alvotro.manager.purchase;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int bg_action_group_rounded = 2131165305;
        public static int bg_bottomsheet_handle = 2131165308;
        public static int bg_date_picker_rounded = 2131165313;
        public static int ic_add_24dp = 2131165338;
        public static int ic_arrow_down_24dp = 2131165344;
        public static int ic_camera_24dp = 2131165357;
        public static int ic_check_24dp = 2131165359;
        public static int ic_check_circle_16dp = 2131165361;
        public static int ic_close_24dp = 2131165366;
        public static int ic_edit_24dp = 2131165370;
        public static int ic_empty_clipboard_48 = 2131165371;
        public static int ic_error_outline_16dp = 2131165373;
        public static int ic_percent_16dp = 2131165398;
        public static int ic_search_24dp = 2131165405;
        public static int ic_tag_16dp = 2131165411;
        public static int ic_wallet_16dp = 2131165416;
        public static int ic_weight_16dp = 2131165418;
    }

    public static final class id {
        private id() {}

        public static int barrier_info_bottom = 2131230816;
        public static int btn_add_order = 2131230842;
        public static int btn_close = 2131230845;
        public static int btn_close_search = 2131230846;
        public static int btn_date_picker = 2131230849;
        public static int btn_filter_status = 2131230852;
        public static int btn_menu = 2131230853;
        public static int btn_quarantine_edit = 2131230854;
        public static int btn_quick_add = 2131230855;
        public static int btn_save = 2131230856;
        public static int btn_search = 2131230857;
        public static int btn_supplier = 2131230858;
        public static int deduction_list = 2131230919;
        public static int divider = 2131230937;
        public static int et_new_supplier = 2131230972;
        public static int et_search_query = 2131230974;
        public static int fiv_account = 2131230992;
        public static int fiv_amount = 2131230993;
        public static int fiv_cert_no = 2131230995;
        public static int fiv_date = 2131230998;
        public static int fiv_expiry_date = 2131231001;
        public static int fiv_fee = 2131231002;
        public static int fiv_inspected_date = 2131231008;
        public static int fiv_inspector = 2131231009;
        public static int fiv_order_id = 2131231013;
        public static int fiv_photo = 2131231014;
        public static int fiv_pig_no = 2131231015;
        public static int fiv_quarantine_cert_no = 2131231016;
        public static int fiv_quarantine_expiry = 2131231017;
        public static int fiv_quarantine_status = 2131231018;
        public static int fiv_quarantine_title = 2131231019;
        public static int fiv_remark = 2131231021;
        public static int fiv_supplier = 2131231025;
        public static int fiv_unit = 2131231027;
        public static int fragment_container = 2131231035;
        public static int guideline_33 = 2131231049;
        public static int guideline_66 = 2131231050;
        public static int header_normal_content = 2131231051;
        public static int header_search_bar = 2131231052;
        public static int input_head = 2131231075;
        public static int input_weight = 2131231077;
        public static int item_deductions = 2131231084;
        public static int item_grade = 2131231086;
        public static int item_group = 2131231087;
        public static int item_grouping = 2131231088;
        public static int item_head = 2131231089;
        public static int item_head_count = 2131231090;
        public static int item_photos = 2131231094;
        public static int item_planned_date_offset = 2131231095;
        public static int item_price = 2131231096;
        public static int item_weight = 2131231104;
        public static int layout_header = 2131231125;
        public static int layout_payment = 2131231126;
        public static int progress_bar = 2131231286;
        public static int rv_orders = 2131231315;
        public static int rv_suppliers = 2131231316;
        public static int section_payment = 2131231350;
        public static int section_quarantine = 2131231352;
        public static int section_slaughter = 2131231353;
        public static int section_weighing = 2131231354;
        public static int switch_basic_info = 2131231406;
        public static int switch_payment = 2131231408;
        public static int switch_slaughter = 2131231409;
        public static int switch_weighing = 2131231411;
        public static int til_new_supplier = 2131231446;
        public static int tv_account = 2131231483;
        public static int tv_amount = 2131231484;
        public static int tv_avg_price = 2131231486;
        public static int tv_avg_weight = 2131231487;
        public static int tv_date = 2131231501;
        public static int tv_debt = 2131231503;
        public static int tv_deduction = 2131231504;
        public static int tv_deduction_amount = 2131231505;
        public static int tv_empty_state = 2131231512;
        public static int tv_fee = 2131231516;
        public static int tv_footer_amount = 2131231520;
        public static int tv_footer_avg_price = 2131231521;
        public static int tv_footer_deduction = 2131231522;
        public static int tv_footer_head = 2131231523;
        public static int tv_footer_weight = 2131231524;
        public static int tv_group_name = 2131231526;
        public static int tv_grouping = 2131231527;
        public static int tv_head_count = 2131231528;
        public static int tv_meat_rate = 2131231536;
        public static int tv_order_no = 2131231541;
        public static int tv_paid = 2131231543;
        public static int tv_photo_count = 2131231545;
        public static int tv_planned_date = 2131231546;
        public static int tv_price = 2131231549;
        public static int tv_quarantine_status = 2131231551;
        public static int tv_status = 2131231559;
        public static int tv_supplier_name = 2131231570;
        public static int tv_title = 2131231571;
        public static int tv_total_weight = 2131231576;
        public static int tv_weight = 2131231582;
    }

    public static final class layout {
        private layout() {}

        public static int grade_input_row_item = 2131427396;
        public static int include_purchase_detail_payment = 2131427405;
        public static int purchase_detail_activity = 2131427515;
        public static int purchase_detail_fragment = 2131427516;
        public static int purchase_home_fragment = 2131427517;
        public static int purchase_order_item = 2131427518;
        public static int purchase_payment_bottom_sheet = 2131427519;
        public static int purchase_payment_item = 2131427520;
        public static int quarantine_bottom_sheet = 2131427521;
        public static int slaughter_plan_bottomsheet = 2131427547;
        public static int slaughter_plan_footer_item = 2131427548;
        public static int slaughter_plan_item = 2131427549;
        public static int supplier_selection_dialog = 2131427558;
        public static int supplier_selection_item = 2131427559;
        public static int weighing_bottom_sheet = 2131427562;
        public static int weighing_footer_item = 2131427563;
        public static int weighing_record_item = 2131427564;
    }
}
