package com.alvotro.manager.message;

public final class R {
  private R() {
  }
}
