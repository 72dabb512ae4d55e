package com.alvotro.manager.byproduct_category;

/**
 * 模块内的 R 类。
 */
@SuppressWarnings("unused")
public final class R {

    private R() {
        // 工具类，禁止实例化。
    }

    /**
     * drawable 资源定义。
     */
    public static final class drawable {
        public static int ic_add_24dp = 2131165338;
        public static int ic_arrow_back_24dp = 2131165342;

        private drawable() {
        }
    }
}
