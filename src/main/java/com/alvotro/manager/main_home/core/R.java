package com.alvotro.manager.main_home.core;

public final class R {
  private R() {
  }
}
