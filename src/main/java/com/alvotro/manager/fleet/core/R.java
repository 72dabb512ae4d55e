package com.alvotro.manager.fleet.core;

public final class R {
    private R() {}
}
