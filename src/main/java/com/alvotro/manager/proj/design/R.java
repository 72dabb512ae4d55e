package com.alvotro.manager.proj.design;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int pig_azure_on_primary = 2131035062;
        public static int pig_azure_on_primary_container = 2131035063;
        public static int pig_azure_on_secondary = 2131035064;
        public static int pig_azure_on_secondary_container = 2131035065;
        public static int pig_azure_on_tertiary = 2131035066;
        public static int pig_azure_on_tertiary_container = 2131035067;
        public static int pig_azure_primary = 2131035068;
        public static int pig_azure_primary_container = 2131035069;
        public static int pig_azure_secondary = 2131035070;
        public static int pig_azure_secondary_container = 2131035071;
        public static int pig_azure_tertiary = 2131035072;
        public static int pig_azure_tertiary_container = 2131035073;
        public static int pig_on_surface = 2131035078;
        public static int pig_on_surface_variant = 2131035079;
        public static int pig_outline = 2131035080;
        public static int pig_outline_variant = 2131035081;
        public static int pig_status_partial = 2131035082;
        public static int pig_status_partial_bg = 2131035083;
        public static int pig_status_pending = 2131035084;
        public static int pig_status_pending_bg = 2131035085;
        public static int pig_status_settled = 2131035086;
        public static int pig_status_settled_bg = 2131035087;
        public static int pig_surface = 2131035088;
        public static int pig_surface_bright = 2131035089;
        public static int pig_surface_container = 2131035090;
        public static int pig_surface_container_high = 2131035091;
        public static int pig_surface_container_highest = 2131035092;
        public static int pig_surface_container_low = 2131035093;
        public static int pig_surface_container_lowest = 2131035094;
        public static int pig_surface_dim = 2131035095;
        public static int pig_surface_variant = 2131035096;
        public static int toggle_button_bg_tint = 2131035121;
        public static int toggle_button_text_color = 2131035122;
    }

    public static final class dimen {
        private dimen() {}

        public static int pig_corner_radius_full = 2131100705;
        public static int pig_corner_radius_huge = 2131100706;
        public static int pig_corner_radius_large = 2131100707;
        public static int pig_corner_radius_medium = 2131100708;
        public static int pig_corner_radius_small = 2131100709;
        public static int pig_form_image_container_min_height = 2131100710;
        public static int pig_form_image_height = 2131100711;
        public static int pig_form_input_min_height = 2131100712;
        public static int pig_form_item_min_height = 2131100713;
        public static int pig_icon_size_large = 2131100714;
        public static int pig_icon_size_medium = 2131100715;
        public static int pig_size_small = 2131100716;
        public static int pig_spacing_12 = 2131100717;
        public static int pig_spacing_huge = 2131100718;
        public static int pig_spacing_large = 2131100719;
        public static int pig_spacing_medium = 2131100720;
        public static int pig_spacing_small = 2131100721;
        public static int pig_spacing_tiny = 2131100722;
    }
}
