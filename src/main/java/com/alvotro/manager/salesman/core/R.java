package com.alvotro.manager.salesman.core;

public final class R {
  private R() {
  }
}
