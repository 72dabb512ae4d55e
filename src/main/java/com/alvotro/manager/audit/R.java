package com.alvotro.manager.audit;

/**
 * 审计中心模块本地资源类。
 */
@SuppressWarnings("all")
public final class R {

    private R() {
        // 工具类，不允许实例化。
    }

    /**
     * 图标资源定义。
     */
    public static final class drawable {

        /** 刷新图标资源。 */
        public static int ic_refresh_24dp = 2131165403;

        /** 编辑图标资源。 */
        public static int ic_edit_24dp = 2131165370;

        private drawable() {
            // 常量类，不允许实例化。
        }
    }
}
