package com.alvotro.manager.sales.core.model

/**
 * 业务员佣金计算方式。
 */
enum class CommissionMethod(val label: String, val unit: String) {
    /** 按净重提佣（元/公斤） */
    BY_NET_WEIGHT("按净重", "元/kg"),
    /** 按头数提佣（元/头） */
    BY_HEAD_COUNT("按头数", "元/头"),
    /** 按销售额百分比 */
    BY_SALES_AMOUNT("按销售额", "%")
}
