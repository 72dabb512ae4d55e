package com.alvotro.manager.byproduct_category.core;

/**
 * core 包的空 R 类。
 */
@SuppressWarnings("unused")
public final class R {
    private R() {
        // 工具类，禁止实例化
    }
}
