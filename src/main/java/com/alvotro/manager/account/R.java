package com.alvotro.manager.account;

/**
 * 账户中心模块本地资源类。
 */
@SuppressWarnings("all")
public final class R {

    private R() {
        // 工具类，不允许实例化。
    }

    /**
     * 模块内部字符串资源定义。
     */
    public static final class string {
        /** 账户中心标题资源。 */
        public static int account_title = 2131755035;

        private string() {
            // 常量类，不允许实例化。
        }
    }

    /**
     * 模块内部 drawable 资源定义。
     */
    public static final class drawable {
        public static int bg_circle_blue_light = 2131165311;

        public static int bg_tag_blue_solid = 2131165323;

        /** 钱包图标。 */
        public static int ic_wallet = 2131165415;

        /** 现金图标。 */
        public static int ic_cash = 2131165358;

        /** 支付宝图标。 */
        public static int ic_alipay = 2131165340;

        /** 微信图标。 */
        public static int ic_wechat = 2131165417;

        /** 银行卡图标。 */
        public static int ic_bank_card = 2131165347;

        /** 新增图标。 */
        public static int ic_add_white_24dp = 2131165339;

        /** 编辑图标。 */
        public static int ic_edit_24dp = 2131165370;

        private drawable() {
            // 常量类，不允许实例化。
        }
    }
}
