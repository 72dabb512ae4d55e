package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary
import com.alvotro.manager.audit.core.model.AuditDaySalesSummary

/** 合并利润栏目所需数据 */
internal suspend fun auditDayProfit(
    sales: AuditDaySalesSummary,
    purchase: AuditDayPurchaseSummary,
    opCost: Long,
    customCost: Long,
    profit: Double,
): AuditDayDetailActivity.ProfitData =
    AuditDayDetailActivity.ProfitData(sales, purchase, opCost, customCost, profit)
