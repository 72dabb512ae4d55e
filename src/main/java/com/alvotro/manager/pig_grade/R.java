package com.alvotro.manager.pig_grade;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int ic_add_24dp = 2131165338;
        public static int ic_arrow_back_24dp = 2131165342;
        public static int ic_delete_24dp = 2131165369;
        public static int ic_edit_24dp = 2131165370;
    }
}
