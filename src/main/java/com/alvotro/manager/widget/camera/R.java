package com.alvotro.manager.widget.camera;

/**
 * 相机模块资源 ID
 */
public final class R {

    private R() {}

    public static final class layout {
        private layout() {}
        public static int camerax_activity = 2131427358;
        public static int image_picker_view = 2131427400;
        public static int image_picker_item = 2131427399;
        public static int image_picker_add_item = 2131427398;
        public static int image_preview_dialog = 2131427401;
    }

    public static final class id {
        private id() {}
        public static int previewView = 2131231284;
        public static int progressBar = 2131231285;
        public static int topToolbar = 2131231456;
        public static int btnBack = 2131230833;
        public static int bottomControls = 2131230824;
        public static int btnCapture = 2131230834;
        public static int rvImages = 2131231307;
        public static int ivThumbnail = 2131231112;
        public static int btnDelete = 2131230837;
        public static int vMask = 2131231589;
        public static int ivPreview = 2131231111;
        public static int btnClose = 2131230835;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_add_24dp = 2131165338;
        public static int ic_arrow_back_24 = 2131165341;
        public static int bg_camera_capture_button = 2131165309;
        public static int bg_add_button = 2131165306;
        public static int bg_delete_button = 2131165314;
        public static int ic_close_24dp = 2131165366;
    }

    public static final class styleable {
        private styleable() {}
        public static int[] ImagePickerView = {2130903953};
        public static int ImagePickerView_maxImages;
    }

    public static final class attr {
        private attr() {}
        public static int maxImages = 2130903953;
    }

    public static final class xml {
        private xml() {}
        public static int camera_file_paths = 2131951616;
    }

    public static final class style {
        private style() {}
        public static int Theme_PigManager_Camera = 2131821357;
    }
}
