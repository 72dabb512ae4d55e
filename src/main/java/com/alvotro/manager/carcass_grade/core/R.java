package com.alvotro.manager.carcass_grade.core;

/**
 * carcass_grade core 包的空 R 类。
 */
@SuppressWarnings("unused")
public final class R {
    private R() {
        // 工具类，禁止实例化
    }
}
