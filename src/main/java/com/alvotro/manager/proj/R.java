package com.alvotro.manager.proj;

public final class R {
    private R() {}

    public static final class anim {
        public static int slide_in_left = 2130772012;

        public static int slide_in_right = 2130772013;
        public static int slide_out_left = 2130772014;
        public static int slide_out_right = 2130772015;

        private anim() {}
    }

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
        public static int pig_error = 2131035074;
        public static int pig_error_container = 2131035075;
        public static int pig_on_error = 2131035076;
        public static int pig_on_error_container = 2131035077;
        public static int pig_on_surface = 2131035078;
        public static int pig_on_surface_variant = 2131035079;
        public static int pig_outline = 2131035080;
        public static int pig_outline_variant = 2131035081;
        public static int pig_surface = 2131035088;
        public static int pig_surface_bright = 2131035089;
        public static int pig_surface_container = 2131035090;
        public static int pig_surface_container_high = 2131035091;
        public static int pig_surface_container_highest = 2131035092;
        public static int pig_surface_container_low = 2131035093;
        public static int pig_surface_container_lowest = 2131035094;
        public static int pig_surface_dim = 2131035095;
        public static int pig_surface_variant = 2131035096;
    }

    public static final class style {
        private style() {}

        public static int Base_Theme_PigManager = 2131820671;

        public static int PigManager_WindowAnimation = 2131820880;

        public static int ThemeOverlay_PigManager_Toolbar_OnPrimary = 2131821512;
        public static int Theme_PigManager = 2131821356;
    }
}
