/*
 * Transaction categories; each constant carries one fixed text label.
 */
package com.alvotro.manager.account.core.model

enum class TransactionType(val label: String) {
    PURCHASE("采购付款"),
    SALE("销售收款"),
    ADJUSTMENT("余额调整"),
    TRANSFER("转账")
}
