package com.alvotro.manager.sales.core.model

import kotlin.math.ceil

/**
 * 定价引擎 — 计算净重 / 折过 / 结算重量 / 金额
 *
 * 折过计算公式：
 *   结算重量 = 总重 - （头数×挂重）- 折过
 *   折过 = 折过率 × (总重 - 头数×挂重) / 1000
 */
object PricingEngine {

    /**
     * 默认挂重 (g)，约 3.7kg
     */
    const val DEFAULT_HOOK_WEIGHT = 3700L

    /**
     * 默认折过率 (千分之)，如 3 表示 3‰
     */
    const val DEFAULT_SHRINKAGE_RATE = 3L

    /**
     * 默认提成比例
     */
    const val DEFAULT_COMMISSION_RATE = 10L

    data class PricingInput(
        val headCount: Double,
        val grossWeight: Long,
        val unitPrice: Long,
        val shrinkageRate: Long = 0L,    // 折过率 (千分之)
        val hookWeight: Long = DEFAULT_HOOK_WEIGHT
    )

    data class PricingResult(
        val hookDeduction: Long,        // 挂重总扣除 (g)
        val netWeight: Long,            // 净重 = 总重 - 挂重扣除
        val discountDeduction: Long,    // 折过扣除 = 折过率 × 净重
        val settlementWeight: Long,     // 结算重量 = 净重 - 折过扣除
        val amount: Long                // 金额 (元) = 单价 × 结算重量 / 1000
    )

    fun calculate(input: PricingInput): PricingResult {
        /**
         * Non-positive weight or head count returns an all-zero result.
         */
        if (input.grossWeight <= 0 || input.headCount <= 0) {
            return PricingResult(0, 0, 0, 0, 0)
        }

        // 头数向上取整后乘以挂重
        val hookDeduction = ceil(input.headCount).toLong() * input.hookWeight
        /**
         * Partial heads round up, e.g. 2.5 heads × 3700 = 11100 g. Clamped so net weight is never
         * negative.
         */
        val netWeight = (input.grossWeight - hookDeduction).coerceAtLeast(0)

        // 折过基于净重（毛重 - 挂重）
        // 折过 = 净重 × 折过率 / 1000
        val discountDeduction = netWeight * input.shrinkageRate / 1000
        /**
         * Integer division truncates: 100000 g at 3‰ deducts 300 g, leaving 99700 g.
         */
        val settlementWeight = netWeight - discountDeduction
        /**
         * Truncates to whole yuan: price 20 per 1000 g on 99700 g gives 1994.
         */
        val amount = input.unitPrice * settlementWeight / 1000

        return PricingResult(hookDeduction, netWeight, discountDeduction, settlementWeight, amount)
    }

    /**
     * 计算提成金额
     *
     * @param method 提成方式
     * @param rate 提成比例：按净重时为万分之，按金额时为千分之，按头数时为每头金额
     * @param headCount 头数
     * @param settlementWeight 结算重量 (g)
     * @param totalAmount 总金额 (元)
     */
    fun calculateCommission(
        method: CommissionMethod,
        rate: Long,
        headCount: Double = 0.0,
        settlementWeight: Long = 0L,
        totalAmount: Long = 0L
    ): Long {
        // Only the argument matching the method is read. Results truncate toward zero.
        return when (method) {
            CommissionMethod.BY_NET_WEIGHT -> settlementWeight * rate / 10000
            CommissionMethod.BY_HEAD_COUNT -> (headCount * rate).toLong()
            CommissionMethod.BY_SALES_AMOUNT -> totalAmount * rate / 1000
        }
    }
}
