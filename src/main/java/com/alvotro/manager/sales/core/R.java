package com.alvotro.manager.sales.core;

public final class R {
    private R() {}
}
