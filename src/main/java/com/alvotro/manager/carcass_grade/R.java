package com.alvotro.manager.carcass_grade;

/**
 * 模块内的 R 类。
 */
@SuppressWarnings("unused")
public final class R {

    private R() {
        // 工具类禁止实例化
    }

    /**
     * drawable 资源定义。
     */
    public static final class drawable {
        public static int ic_arrow_back_24dp = 2131165342;
        public static int ic_edit_24dp = 2131165370;
        public static int ic_delete_24dp = 2131165369;
        public static int ic_add_24dp = 2131165338;

        private drawable() {
        }
    }
}
