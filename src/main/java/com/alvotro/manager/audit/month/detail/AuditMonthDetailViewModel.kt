/*
 * Loads one month's audit summaries into state holders, keeps the month's fee record current by
 * collecting a database flow, and writes fee edits back. profitFlow recomputes whenever the sales,
 * purchase or day summary changes, and counts any summary still null as zero. An edit reads or
 * creates the stored record, changes one fee field and upserts it. auditMonth is never set by the
 * edit itself; it changes only when the observed flow emits.
 */
package com.alvotro.manager.audit.month.detail

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.audit.core.AuditCoreContext
import com.alvotro.manager.audit.core.db.AuditDao
import com.alvotro.manager.audit.core.db.AuditMonthEntity
import com.alvotro.manager.audit.core.db.AuditQueryDao
import com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary
import com.alvotro.manager.audit.core.model.AuditDaySalesSummary
import com.alvotro.manager.audit.core.model.AuditDaySlaughterSummary
import com.alvotro.manager.audit.core.model.AuditMonthDaySummary
import com.alvotro.manager.audit.core.model.FleetUnpaidFreightItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * 月度详情 ViewModel。
 *
 * 负责加载和缓存当月所有汇总数据，并提供月度费用的编辑接口。
 */
class AuditMonthDetailViewModel(
    app: Application,
    /** 目标月份。 */
    private val month: String
) : ViewModel() {

    /** CRUD DAO（编辑月度费用、观察月度记录）。 */
    private val dao: AuditDao = AuditCoreContext.dao(app)

    /** 查询 DAO（加载各项月度汇总）。 */
    private val queryDao: AuditQueryDao = AuditCoreContext.queryDao(app)

    /**
     * 当月审计月度记录（费用配置）。
     * 通过 [dao] 的 Flow 实时观察，编辑后自动刷新 UI。
     */
    val auditMonth = StateFlowRW<AuditMonthEntity?>(null)

    /** 当月每日汇总。 */
    val daySummary = StateFlowRW<AuditMonthDaySummary?>(null)

    /** 当月采购汇总。 */
    val purchaseSummary = StateFlowRW<AuditDayPurchaseSummary?>(null)

    /** 当月屠宰汇总。 */
    val slaughterSummary = StateFlowRW<AuditDaySlaughterSummary?>(null)

    /** 当月销售汇总。 */
    val salesSummary = StateFlowRW<AuditDaySalesSummary?>(null)

    /** 车队欠运费状态列表。 */
    val fleetUnpaidFreight = StateFlowRW<List<FleetUnpaidFreightItem>>(emptyList())

    /**
     * 月度净利润（元）。
     *
     * 由销售汇总、采购汇总和每日汇总合并计算，任一汇总更新时重新计算。
     */
    val profitFlow: Flow<Double> = combine(
        salesSummary.reader,
        purchaseSummary.reader,
        daySummary.reader,
    ) { sale, purchase, summary ->
        // 销售应收（元）
        val revenue = sale?.totalReceivableYuan ?: 0.0
        // 采购成本（元）
        val cost = purchase?.totalPrice ?: 0.0
        // 经营费用（元）：当月各日费用合计（分）
        val expense = (summary?.total ?: 0L) / 100.0

        // 净利 = 销售应收 - 采购成本 - 经营费用
        revenue - cost - expense
    }

    /**
     * Each call starts its own coroutine, so the summary loads and the record observer run
     * independently, and neither waits for the other.
     */
    init {
        // 一次性加载汇总数据，并监听月度记录 Flow
        auditMonth_load()
        auditMonth_observeFlows()
    }

    /**
     * 一次性依次加载当月各项汇总数据：
     * 每日汇总、采购汇总、屠宰汇总、销售汇总、车队欠运费。
     */
    private fun auditMonth_load() {
        // The queries run one after another in a single coroutine. Each state holder is filled
        // only after the query before it returns, and an exception stops the rest, which keep
        // their null or empty initial values.
        viewModelScope.launch {
            // The day total is in hundredths of a yuan, and profitFlow divides it by 100. For
            // example, a total of 150000 gives an expense of 1500.0, and with sales of 10000.0 and
            // purchases of 6000.0 the profit is 2500.0. Until sales loads, revenue counts as 0.
            daySummary.value    = queryDao.auditMonth_readDaySummary(month)
            purchaseSummary.value   = queryDao.auditMonth_readPurchaseSummary(month)
            slaughterSummary.value = queryDao.auditMonth_readSlaughterSummary(month)
            salesSummary.value = queryDao.auditMonth_readSalesSummary(month)
            fleetUnpaidFreight.value = queryDao.auditMonth_readFleetUnpaidFreight(month)
        }
    }

    /**
     * 监听 [AuditMonthEntity] 的 DB Flow。
     *
     * 当用户编辑月度费用后，数据库推送新值 → 更新 [auditMonth] → UI 刷新。
     */
    private fun auditMonth_observeFlows() {
        viewModelScope.launch {
            // collect suspends for as long as the flow keeps emitting. That is why it has its own
            // launch instead of sharing the load coroutine.
            dao.auditMonth_readFlow(month).collect { auditMonth.value = it }
        }
    }

    /**
     * 确保当月的 [AuditMonthEntity] 记录存在（编辑时自动创建）。
     *
     * 尚无记录时，此方法以默认字段值创建并保存一条新记录，以便保存编辑。
     */
    private suspend fun auditMonth_ensureExists(): AuditMonthEntity {
        // When no row exists, a default record is stored at once, so the caller's later upsert
        // updates this month's row.
        return dao.auditMonth_read(month) ?: AuditMonthEntity(month).also {
            dao.auditMonth_upsert(it)
        }
    }

    /**
     * 保存用户对某项月度费用的编辑。
     *
     * @param field 编辑的具体费用项
     * @param value 新的费用金额
     *
     * 保存后 [auditMonth] 自动刷新。
     */
    fun auditMonth_savePayment(field: MonthFeeField, value: Long) {
        viewModelScope.launch {
            // The record is read from the database rather than from auditMonth.value, so the edit
            // applies even before the observer has emitted anything.
            val current = auditMonth_ensureExists()
            // Each branch changes exactly one fee and sets isDirty. Because this when is used as a
            // value, it must cover every MonthFeeField case, so a new case needs a branch here.
            val updated = when (field) {
                MonthFeeField.SLAUGHTER    -> current.copy(slaughterFeePayment = value, isDirty = true)
                MonthFeeField.WORKSHOP1   -> current.copy(workshop1FeePayment = value, isDirty = true)
                MonthFeeField.WORKSHOP2   -> current.copy(workshop2FeePayment = value, isDirty = true)
                MonthFeeField.WAGES        -> current.copy(wagesPayment = value, isDirty = true)
                MonthFeeField.SHIPPING     -> current.copy(shippingFee = value, isDirty = true)
                MonthFeeField.VENUE        -> current.copy(venueFee = value, isDirty = true)
            }
            // Nothing here updates auditMonth directly. The new value reaches the UI only through
            // the flow collected in auditMonth_observeFlows.
            dao.auditMonth_upsert(updated)
        }
    }
}
