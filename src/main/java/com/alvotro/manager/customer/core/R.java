package com.alvotro.manager.customer.core;

/**
 * customer core 包的空 R 类。
 */
@SuppressWarnings("unused")
public final class R {
    private R() {
    }
}
