package com.alvotro.manager.widget.form;

/**
 * 表单模块资源 ID
 */
public final class R {

    private R() {}

    public static final class attr {
        private attr() {}
        public static int pig_actionContentDescription = 2130904085;
        public static int pig_actionIcon = 2130904086;
        public static int pig_col1_hint = 2130904087;
        public static int pig_col1_label = 2130904088;
        public static int pig_col1_select_label = 2130904089;
        public static int pig_col1_suffix = 2130904090;
        public static int pig_col1_weight = 2130904091;
        public static int pig_col2_hint = 2130904092;
        public static int pig_col2_label = 2130904093;
        public static int pig_col2_select_label = 2130904094;
        public static int pig_col2_suffix = 2130904095;
        public static int pig_col2_weight = 2130904096;
        public static int pig_col3_select_label = 2130904097;
        public static int pig_col3_weight = 2130904098;
        public static int pig_deduction_title = 2130904099;
        public static int pig_emptyText = 2130904100;
        public static int pig_errorText = 2130904101;
        public static int pig_helperText = 2130904102;
        public static int pig_label = 2130904103;
        public static int pig_labelGravity = 2130904104;
        public static int pig_labelPosition = 2130904105;
        public static int pig_labelWidth = 2130904106;
        public static int pig_maxImages = 2130904107;
        public static int pig_multiple = 2130904108;
        public static int pig_prefix = 2130904109;
        public static int pig_showAction = 2130904110;
        public static int pig_showColumnHeaders = 2130904111;
        public static int pig_stepSize = 2130904112;
        public static int pig_suffix = 2130904113;
        public static int pig_title = 2130904114;
        public static int pig_valueFrom = 2130904115;
        public static int pig_valueTo = 2130904116;
    }

    public static final class color {
        private color() {}
        public static int chip_inline_select_bg = 2131034161;
        public static int chip_inline_select_stroke = 2131034162;
        public static int chip_inline_select_text = 2131034163;
    }

    public static final class dimen {
        private dimen() {}
        public static int pig_chip_stroke_width = 2131100704;
    }

    public static final class layout {
        private layout() {}
        public static int pig_section_header = 2131427498;
        public static int pig_form_label = 2131427489;
        public static int pig_form_item_base = 2131427488;
        public static int pig_form_item_2field_content = 2131427485;
        public static int pig_form_item_3select_content = 2131427487;
        public static int pig_form_item_3select_bsheet_content = 2131427486;
        public static int pig_form_segment_input = 2131427491;
        public static int pig_form_multiline = 2131427490;
        public static int pig_form_select = 2131427492;
        public static int pig_form_select_dropdown = 2131427493;
        public static int pig_form_select_inline = 2131427494;
        public static int pig_form_slider = 2131427495;
        public static int pig_form_text_input = 2131427496;
        public static int pig_form_toggle = 2131427497;
        public static int pig_form_image = 2131427484;
        public static int pig_form_deduction_list = 2131427483;
        public static int pig_form_date = 2131427482;
        public static int pig_form_color = 2131427480;
        public static int pig_form_color_select_dialog = 2131427481;
        public static int date_picker = 2131427366;
        public static int image_upload_item = 2131427402;
        public static int deduction_list_item = 2131427368;
        public static int deduction_edit_content = 2131427367;
    }

    public static final class id {
        private id() {}
        public static int barrier_bottom = 2131230815;
        public static int btn_action = 2131230840;
        public static int chip_group = 2131230883;
        public static int color_a = 2131230893;
        public static int color_b = 2131230894;
        public static int color_g = 2131230895;
        public static int color_preview = 2131230896;
        public static int color_r = 2131230897;
        public static int end = 2131230957;
        public static int et_col1 = 2131230968;
        public static int et_col2 = 2131230969;
        public static int et_input = 2131230971;
        public static int flProgress = 2131231030;
        public static int fl_content_container = 2131231031;
        public static int input_layout = 2131231076;
        public static int item_reason = 2131231097;
        public static int item_type = 2131231102;
        public static int item_value = 2131231103;
        public static int ivDelete = 2131231106;
        public static int ivImage = 2131231108;
        public static int iv_action = 2131231113;
        public static int justify = 2131231118;
        public static int left = 2131231129;
        public static int ll_headers = 2131231145;
        public static int progressBar = 2131231285;
        public static int recyclerView = 2131231293;
        public static int rv_deductions = 2131231312;
        public static int section_header = 2131231349;
        public static int select_col1 = 2131231357;
        public static int select_col2 = 2131231358;
        public static int select_col3 = 2131231359;
        public static int slider = 2131231373;
        public static int start = 2131231393;
        public static int switch_content = 2131231407;
        public static int tab_layout = 2131231413;
        public static int top = 2131231454;
        public static int tvProgress = 2131231476;
        public static int tv_col1_header = 2131231492;
        public static int tv_col1_suffix = 2131231493;
        public static int tv_col2_header = 2131231494;
        public static int tv_col2_suffix = 2131231495;
        public static int tv_color_hex = 2131231496;
        public static int tv_content = 2131231497;
        public static int tv_date = 2131231501;
        public static int tv_date_info = 2131231502;
        public static int tv_empty = 2131231511;
        public static int tv_error = 2131231515;
        public static int tv_helper = 2131231532;
        public static int tv_input = 2131231533;
        public static int tv_label = 2131231534;
        public static int tv_prefix = 2131231547;
        public static int tv_reason = 2131231552;
        public static int tv_suffix = 2131231560;
        public static int tv_summary = 2131231561;
        public static int tv_title = 2131231571;
        public static int tv_total_summary = 2131231575;
        public static int tv_type = 2131231577;
        public static int tv_value = 2131231578;
        public static int tv_year_week = 2131231583;
        public static int v_color_preview = 2131231590;
        public static int v_divider = 2131231591;
        public static int v_track_end_cap = 2131231592;
        public static int v_track_middle = 2131231593;
        public static int v_track_start_cap = 2131231594;
    }

    public static final class drawable {
        private drawable() {}
        public static int bg_bottomsheet_handle = 2131165308;
        public static int ic_image_placeholder = 2131165380;
        public static int bg_date_picker_rounded = 2131165313;
        public static int ic_add_24dp = 2131165338;
        public static int ic_arrow_drop_down_24dp = 2131165345;
        public static int ic_calendar_24dp = 2131165350;
        public static int ic_clear_24dp = 2131165363;
        public static int bg_image_delete_button = 2131165316;
        public static int bg_slider_track_active = 2131165321;
        public static int bg_slider_track_inactive = 2131165322;
        public static int ic_person_24dp = 2131165399;
        public static int ic_save_24dp = 2131165404;
    }

    /**
     * 包含完整的 Styleable 属性定义
     */
    public static final class styleable {
        private styleable() {}

        // Section Header Attributes
        public static int[] PigSectionHeader = {2130904085, 2130904086, 2130904110, 2130904114};
        public static int PigSectionHeader_pig_title = 3;
        public static int PigSectionHeader_pig_actionIcon = 1;
        public static int PigSectionHeader_pig_actionContentDescription;
        public static int PigSectionHeader_pig_showAction = 2;

        // Table Section Attributes
        public static int[] PigTableSection = {2130904085, 2130904086, 2130904100, 2130904110, 2130904114};
        public static int PigTableSection_pig_title = 4;
        public static int PigTableSection_pig_actionIcon = 1;
        public static int PigTableSection_pig_actionContentDescription;
        public static int PigTableSection_pig_showAction = 3;
        public static int PigTableSection_pig_emptyText = 2;

        // Form Item Attributes
        public static int[] PigFormItem = {16843087, 16843088, 16843296, 2130904101, 2130904102, 2130904103,
                2130904104, 2130904105, 2130904106, 2130904107, 2130904108, 2130904109, 2130904113};
        public static int PigFormItem_pig_label = 5;
        public static int PigFormItem_pig_helperText = 4;
        public static int PigFormItem_pig_errorText = 3;
        public static int PigFormItem_pig_labelPosition = 7;
        public static int PigFormItem_pig_labelWidth = 8;
        public static int PigFormItem_pig_prefix = 11;
        public static int PigFormItem_pig_suffix = 12;
        public static int PigFormItem_android_text;
        public static int PigFormItem_android_hint = 1;
        public static int PigFormItem_android_inputType = 2;
        public static int PigFormItem_pig_labelGravity = 6;
        public static int PigFormItem_pig_maxImages = 9;
        public static int PigFormItem_pig_multiple = 10;

        // 2Field Item Attributes
        public static int[] PigFormItem2Field = {2130904087, 2130904088, 2130904090, 2130904092, 2130904093,
                2130904095, 2130904111};
        public static int PigFormItem2Field_pig_col1_label = 1;
        public static int PigFormItem2Field_pig_col1_hint;
        public static int PigFormItem2Field_pig_col1_suffix = 2;
        public static int PigFormItem2Field_pig_col2_label = 4;
        public static int PigFormItem2Field_pig_col2_hint = 3;
        public static int PigFormItem2Field_pig_col2_suffix = 5;
        public static int PigFormItem2Field_pig_showColumnHeaders = 6;

        // 3Select Item Attributes
        public static int[] PigFormItem3Select = {2130904089, 2130904091, 2130904094, 2130904096, 2130904097,
                2130904098};
        public static int[] PigFormItemDeductionList = {2130904099};
        public static int PigFormItemDeductionList_pig_deduction_title;

        public static int[] PigFormItemSlider = {2130904112, 2130904115, 2130904116};
        public static int PigFormItemSlider_pig_stepSize;
        public static int PigFormItemSlider_pig_valueFrom = 1;
        public static int PigFormItemSlider_pig_valueTo = 2;

        public static int PigFormItem3Select_pig_col1_select_label;
        public static int PigFormItem3Select_pig_col2_select_label = 2;
        public static int PigFormItem3Select_pig_col3_select_label = 4;

        public static int PigFormItem3Select_pig_col1_weight = 1;
        public static int PigFormItem3Select_pig_col2_weight = 3;
        public static int PigFormItem3Select_pig_col3_weight = 5;
    }
}
