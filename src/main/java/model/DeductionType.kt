package model

/**
 * 扣减类型枚举
 */
enum class DeductionType {
    /** 按重量扣减：直接扣减固定重量 */
    WEIGHT,

    /** 按重量百分比：扣减重量 × 百分比 */
    WEIGHT_PERCENT,

    /** 按金额扣减：直接扣减固定金额 */
    MONEY,

    /** 按金额百分比：扣减金额 × 百分比 */
    MONEY_PERCENT;

    /**
     * 计算扣减金额
     * @param value 扣减值
     * @param weight 称重重量（公斤）
     * @param unitPrice 单价
     * @return 扣减金额
     */
    fun calculateAmount(value: Double, weight: Double, unitPrice: Double): Double {
        return when (this) {
            // Value is in kilograms, e.g. 3 kg at price 10 gives 30.
            WEIGHT -> value * unitPrice
            // Value is a percent on a 0–100 scale, e.g. 50 kg, 2, price 10 gives 50 × 0.02 × 10 =
            // 10.
            WEIGHT_PERCENT -> weight * (value / 100) * unitPrice
            // Value is the amount itself; weight and price are ignored.
            MONEY -> value
            MONEY_PERCENT -> weight * unitPrice * (value / 100)
        }
    }

    /**
     * 显示名称
     */
    fun displayName(): String {
        return when (this) {
            WEIGHT -> "扣重"
            WEIGHT_PERCENT -> "重量%"
            MONEY -> "金额"
            MONEY_PERCENT -> "金额%"
        }
    }

    /**
     * 获取后缀
     */
    fun suffix(): String {
        return when (this) {
            WEIGHT -> "千克"
            WEIGHT_PERCENT -> "%"
            MONEY -> "元"
            MONEY_PERCENT -> "%"
        }
    }
}
