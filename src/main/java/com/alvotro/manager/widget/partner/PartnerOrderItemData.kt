/*
 * Display data for one order row; the click handler receives orderNavigationId, not id.
 */
package com.alvotro.manager.widget.partner

data class PartnerOrderItemData(
    val id: String,
    val date: String,
    val status: OrderSettlementStatus,
    val summary: String,
    val amount: String,
    val orderNavigationId: String  // 点击列表项时传出的导航 id
)
