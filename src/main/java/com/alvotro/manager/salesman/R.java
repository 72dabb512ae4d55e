package com.alvotro.manager.salesman;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int bg_avatar_circle = 2131165307;

    public static int ic_add_24dp = 2131165338;

    public static int ic_arrow_back_24dp = 2131165342;

    public static int ic_delete_24dp = 2131165369;

    public static int ic_edit_24dp = 2131165370;

    public static int ic_more_vert_24dp = 2131165390;

    public static int ic_phone_16dp = 2131165401;
  }
}
