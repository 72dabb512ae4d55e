package com.alvotro.manager.pig_grade.core;

public final class R {
    private R() {}
}
