package com.alvotro.manager.slaughter.core;

public final class R {
  private R() {
  }
}
