package com.alvotro.manager.business.core;

/**
 * business core 包的空 R 类。
 */
@SuppressWarnings("all")
public final class R {

    private R() {
        // 工具类不可实例化。
    }
}
