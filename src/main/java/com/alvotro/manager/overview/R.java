package com.alvotro.manager.overview;

public final class R {
    private R() {}
}
