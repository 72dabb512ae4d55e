package com.alvotro.manager.business;

/**
 * 业务模块的空 R 类。
 */
@SuppressWarnings("all")
public final class R {

    private R() {
        // 工具类，不允许实例化。
    }
}
