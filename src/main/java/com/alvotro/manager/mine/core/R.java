package com.alvotro.manager.mine.core;

public final class R {
  private R() {
  }
}
