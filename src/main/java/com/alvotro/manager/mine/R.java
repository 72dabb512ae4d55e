package com.alvotro.manager.mine;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int mine_byproduct_ic=0x7f07012c;

    public static int mine_chevron_right_ic=0x7f07012d;

    public static int mine_customer_ic=0x7f07012e;

    public static int mine_fleet_ic=0x7f07012f;

    public static int mine_header_gradient_bg=0x7f070130;

    public static int mine_info_ic=0x7f070131;

    public static int mine_meat_grade_ic=0x7f070132;

    public static int mine_notifications_ic=0x7f070133;

    public static int mine_pig_grade_ic=0x7f070134;

    public static int mine_quarantine_ic=0x7f070135;

    public static int mine_role_tag_bg=0x7f070136;

    public static int mine_salesman_ic=0x7f070137;

    public static int mine_supplier_ic=0x7f070138;

    public static int mine_update_ic=0x7f070139;

    public static int mine_wallet_ic=0x7f07013a;

    private drawable() {
    }
  }

  public static final class id {
    public static int btnLogout=0x7f080077;

    public static int ivIcon=0x7f080183;

    public static int rvMine=0x7f08024c;

    public static int tvPhone=0x7f0802f2;

    public static int tvRole=0x7f0802f5;

    public static int tvSectionTitle=0x7f0802f6;

    public static int tvTitle=0x7f0802f8;

    public static int tvUserCode=0x7f0802fa;

    private id() {
    }
  }

  public static final class layout {
    public static int mine_fragment=0x7f0b006c;

    public static int mine_logout_item=0x7f0b006d;

    public static int mine_menu_item=0x7f0b006e;

    public static int mine_section_item=0x7f0b006f;

    public static int mine_user_card_item=0x7f0b0070;

    private layout() {
    }
  }
}
