package model

/**
 * 扣减实体类
 * 表示对目标对象施加的扣减规则
 */
data class Deduction(
    /** 扣减 ID */
    val id: String,

    /** 扣减对象 ID（如称重记录 ID、销售订单 ID） */
    val targetId: String,

    /** 扣减对象类型 */
    val targetType: String,

    /** 扣减类型 */
    val type: DeductionType,

    /** 扣减值 */
    val value: Double,

    /** 扣减原因 */
    val reason: String = "",

    /** 创建时间戳 */
    val createdAt: Long = System.currentTimeMillis()
) {
    companion object {
        /** 目标类型：销售订单 */
        const val TARGET_TYPE_SALES_ORDER = "SALES_ORDER"

        /** 目标类型：屠宰计划 */
        const val TARGET_TYPE_SLAUGHTER_PLAN = "SLAUGHTER_PLAN"

        /** 目标类型：屠宰记录 */
        const val TARGET_TYPE_SLAUGHTER_RECORD = "SLAUGHTER_RECORD"

        /** 目标类型：称重记录 */
        const val TARGET_TYPE_WEIGHING = "WEIGHING"
    }

    /**
     * 计算扣减金额
     * @param weight 称重重量（公斤）
     * @param unitPrice 单价
     * @return 扣减金额
     */
    fun calculateAmount(weight: Double, unitPrice: Double): Double {
        // Weight is only used by the percent types; WEIGHT and MONEY ignore it.
        return type.calculateAmount(value, weight, unitPrice)
    }

    /**
     * 获取扣减显示文本
     * @return 如 "水分 扣重 3.0千克"、"金额 ¥5.0"
     * - 有原因：原因 + 类型 + 数值
     * - 无原因：类型 + 数值
     */
    fun displayText(): String {
        // This when covers every DeductionType, so a new type must get a format here.
        val valueText = when (type) {
            // Double formatting keeps the decimal, e.g. 3.0 shows as "3.0千克".
            DeductionType.WEIGHT -> "${value}千克"
            DeductionType.WEIGHT_PERCENT -> "${value}%"
            DeductionType.MONEY -> "¥${value}"
            DeductionType.MONEY_PERCENT -> "${value}%"
        }
        // A reason that is only whitespace is treated as no reason, e.g. reason "水分", WEIGHT, 3.0
        // gives "水分 扣重 3.0千克".
        val reasonText = reason.takeIf { it.isNotBlank() } ?: ""
        return if (reasonText.isNotEmpty()) {
            "$reasonText ${type.displayName()} $valueText"
        } else {
            "${type.displayName()} $valueText"
        }
    }
}
