package com.alvotro.manager.main_home;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_audit_24dp=0x7f0700a2;

    public static int ic_business_24dp=0x7f0700a4;

    public static int ic_dashboard_24dp=0x7f0700b8;

    public static int ic_person_24dp=0x7f0700d7;

    private drawable() {
    }
  }

  public static final class id {
    public static int bottom_nav=0x7f080069;

    public static int fragment_container=0x7f08013b;

    public static int nav_audit=0x7f0801ef;

    public static int nav_business=0x7f0801f0;

    public static int nav_mine=0x7f0801f1;

    public static int nav_overview=0x7f0801f2;

    private id() {
    }
  }

  public static final class layout {
    public static int main_home_activity=0x7f0b005d;

    private layout() {
    }
  }

  public static final class menu {
    public static int main_home_bottom_nav=0x7f0d0001;

    private menu() {
    }
  }
}
