package com.alvotro.manager.overview.core;

public final class R {
    private R() {}
}
