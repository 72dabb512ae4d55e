/*
 * Settlement account kinds, each carrying a Chinese display label.
 */
package com.alvotro.manager.finance.core.model

/** 账户类型 */
enum class AccountType(val label: String) {
    BANK_CARD("银行卡"),
    WECHAT("微信"),
    ALIPAY("支付宝"),
    CASH("现金")
}
