/*
 * Names three order settlement states as plain constants with no behavior.
 */
package com.alvotro.manager.widget.partner

/**
 * 订单结算状态
 */
enum class OrderSettlementStatus {
    SETTLED,
    PENDING,
    PARTIAL
}
