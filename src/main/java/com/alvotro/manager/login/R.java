package com.alvotro.manager.login;

public final class R {
  private R() {
  }

  public static final class color {
    public static int accent = 2131034137;

    public static int black = 2131034146;

    public static int gray_100 = 2131034210;

    public static int gray_200 = 2131034211;

    public static int gray_300 = 2131034212;

    public static int gray_400 = 2131034213;

    public static int gray_50 = 2131034214;

    public static int gray_500 = 2131034215;

    public static int gray_600 = 2131034216;

    public static int gray_700 = 2131034217;

    public static int gray_800 = 2131034218;

    public static int gray_900 = 2131034219;

    public static int primary = 2131035098;

    public static int primary_dark = 2131035099;

    public static int red_600 = 2131035108;

    public static int white = 2131035125;

    private color() {
    }
  }

  public static final class dimen {
    public static int dimen_16dp = 2131099792;

    public static int dimen_24dp = 2131099793;

    public static int dimen_32dp = 2131099794;

    public static int dimen_48dp = 2131099795;

    public static int dimen_64dp = 2131099796;

    public static int dimen_8dp = 2131099797;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int bg_gradient = 2131165315;

    public static int bg_input_outline = 2131165317;

    public static int bg_top_bar_gradient = 2131165324;

    public static int ic_error = 2131165372;

    public static int ic_lock = 2131165385;

    public static int ic_phone = 2131165400;

    public static int ic_visibility = 2131165414;

    public static int logo = 2131165420;

    private drawable() {
    }
  }

  public static final class id {
    public static int btnLogin = 2131230838;

    public static int cbAgreement = 2131230866;

    public static int etPassword = 2131230965;

    public static int etPhone = 2131230966;

    public static int ivLogo = 2131231109;

    public static int ivPasswordToggle = 2131231110;

    public static int llError = 2131231137;

    public static int tvCompanyName = 2131231470;

    public static int tvError = 2131231472;

    public static int tvPrivacyPolicy = 2131231475;

    public static int tvSlogan = 2131231479;

    public static int tvUserAgreement = 2131231481;

    private id() {
    }
  }

  public static final class layout {
    public static int login_activity = 2131427408;

    private layout() {
    }
  }

  public static final class string {
    public static int app_name = 2131755037;

    public static int company_name = 2131755061;

    public static int copyright = 2131755063;

    public static int login = 2131755073;

    public static int logo = 2131755074;

    public static int nickname_hint = 2131755195;

    public static int password_hint = 2131755197;

    public static int phone_hint = 2131755203;

    public static int slogan = 2131755212;

    public static int version = 2131755217;

    private string() {
    }
  }
}
