package com.alvotro.manager.slaughter;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int bg_chip_outline = 2131165310;

    public static int bg_circle_primary = 2131165312;

    public static int ic_arrow_back_24dp = 2131165342;

    public static int ic_close_24dp = 2131165366;

    public static int ic_empty_clipboard_48 = 2131165371;
  }

  public static final class id {
    private id() {
    }

    public static int btn_close_search = 2131230846;

    public static int btn_date_picker = 2131230849;

    public static int btn_delete = 2131230850;

    public static int btn_filter_status = 2131230852;

    public static int btn_save = 2131230856;

    public static int btn_search = 2131230857;

    public static int chip_group_grades = 2131230884;

    public static int et_search_query = 2131230974;

    public static int header_normal_content = 2131231051;

    public static int header_search_bar = 2131231052;

    public static int item_2field = 2131231082;

    public static int item_deductions = 2131231084;

    public static int item_grade = 2131231086;

    public static int item_photos = 2131231094;

    public static int item_weight = 2131231104;

    public static int layout_empty_state = 2131231124;

    public static int layout_header = 2131231125;

    public static int ll_byproducts = 2131231141;

    public static int progress_bar = 2131231286;

    public static int rv_byproducts = 2131231310;

    public static int rv_tasks = 2131231317;

    public static int section_byproduct = 2131231341;

    public static int section_carcass = 2131231342;

    public static int toolbar = 2131231453;

    public static int tvDateHeader = 2131231471;

    public static int tv_byproduct_empty = 2131231488;

    public static int tv_category = 2131231491;

    public static int tv_detail = 2131231506;

    public static int tv_grade = 2131231525;

    public static int tv_group_name = 2131231526;

    public static int tv_offset_label = 2131231538;

    public static int tv_order_date = 2131231540;

    public static int tv_progress = 2131231550;

    public static int tv_sequence = 2131231557;

    public static int tv_sequence_info = 2131231558;

    public static int tv_supplier = 2131231569;

    public static int tv_weight = 2131231582;
  }

  public static final class layout {
    private layout() {
    }

    public static int slaughter_byproduct_item = 2131427542;

    public static int slaughter_byproduct_row = 2131427543;

    public static int slaughter_date_header_item = 2131427544;

    public static int slaughter_detail_record_item = 2131427545;

    public static int slaughter_home_fragment = 2131427546;

    public static int slaughter_record_activity = 2131427550;

    public static int slaughter_record_bsheet = 2131427551;

    public static int slaughter_task_item = 2131427552;
  }
}
