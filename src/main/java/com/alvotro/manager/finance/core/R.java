package com.alvotro.manager.finance.core;

public final class R {
    private R() {}
}
