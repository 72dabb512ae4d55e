package com.alvotro.manager.account.core;

/**
 * 账户中心 core 包的空 R 类。
 */
@SuppressWarnings("all")
public final class R {

    private R() {
        // 工具类，不允许实例化。
    }
}
