package com.alvotro.manager.purchase.core;

public final class R {
    private R() {}
}
