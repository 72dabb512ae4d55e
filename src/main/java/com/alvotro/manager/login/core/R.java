package com.alvotro.manager.login.core;

public final class R {
  private R() {
  }
}
