package com.dalsaren.dsl.pxml;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int ic_add_24dp = 2131165338;
        public static int ic_arrow_back_24dp = 2131165342;
        public static int ic_sort_24dp = 2131165408;
        public static int ic_sort_active_24dp = 2131165409;
    }
}
