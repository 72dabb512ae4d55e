package com.alvotro.manager.message.core;

public final class R {
  private R() {
  }
}
