/*
 * Backs a fleet detail screen by loading one fleet's record, a computed partner info card, its
 * sales orders, freight trend series, and its driver and vehicle lists into observable state
 * flows. Each load runs through the base class's executeRequest, and only its success callback
 * writes the matching flows. Repository calls take the fleet id as a string, while the local DAO
 * queries take it as a Long. Mutations reload the lists they affect, and some also rerun
 * fleet_loadDetail so the info card's totals stay current. Search methods filter the last loaded
 * lists in memory and never query again.
 */
package com.alvotro.manager.fleet.detail

import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.core.format
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.fleet.db.FleetDao
import com.alvotro.manager.fleet.list.FleetRepository
import com.alvotro.manager.fleet.model.Driver
import com.alvotro.manager.fleet.model.Fleet
import com.alvotro.manager.fleet.model.Vehicle
import com.alvotro.manager.sales.core.db.SalesFleetDao
import com.alvotro.manager.widget.partner.OrderSettlementStatus
import com.alvotro.manager.widget.partner.PartnerGradeCalculator
import com.alvotro.manager.widget.partner.PartnerInfoData
import com.alvotro.manager.widget.partner.PartnerOrderItemData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FleetDetailViewModel(
    private val repository: FleetRepository,
    private val fleetDao: FleetDao,
    private val salesFleetDao: SalesFleetDao,
    private val fleetId: Long,
) : BaseViewModel() {

    /**
     * The repository API takes string ids, so the Long id is converted once here and reused in
     * every repository call.
     */
    private val fleetIdStr = fleetId.toString()

    //region 状态流
    val fleet_entityFlow       = StateFlowRW<Fleet?>(null)
    val fleet_infoFlow         = StateFlowRW<PartnerInfoData?>(null)
    val fleetOrder_allFlow     = StateFlowRW<List<PartnerOrderItemData>>(emptyList())
    /**
     * A subset of the all-orders list that excludes only SETTLED orders, so part-paid and unpaid
     * orders both appear.
     */
    val fleetOrder_pendingFlow = StateFlowRW<List<PartnerOrderItemData>>(emptyList())
    /**
     * The three trend flows are always replaced together, and only by the most recent
     * fleetTrend_load call.
     */
    val fleetTrend_freightAvgFlow = StateFlowRW<List<FreightAvgPoint>>(emptyList())
    val fleetTrend_tripCountFlow  = StateFlowRW<List<TripCountPoint>>(emptyList())
    val fleetTrend_balanceFlow    = StateFlowRW<List<FreightBalancePoint>>(emptyList())
    val driver_readManyFlow         = StateFlowRW<List<Driver>>(emptyList())
    /**
     * Set back to the full list on every driver reload, so an active search query is not reapplied
     * after a change.
     */
    val driver_readManyFilteredFlow = StateFlowRW<List<Driver>>(emptyList())
    val vehicle_readManyFlow          = StateFlowRW<List<Vehicle>>(emptyList())
    val vehicle_readManyFilteredFlow  = StateFlowRW<List<Vehicle>>(emptyList())
    //endregion

    /** Counts trend loads so only the latest one publishes its results. */
    private var fleetTrend_requestSeq = 0

    /**
     * Starts every load at construction, and the trend series uses a 30-day range until the screen
     * asks for another.
     */
    init {
        fleet_loadDetail()
        fleetOrder_load()
        fleetTrend_load(TimeRange.DAYS_30)
        driver_readMany()
        vehicle_readMany()
    }

    //region 车队操作
    fun fleet_loadDetail() {
        // On failure getOrNull yields null, so the entity flow is cleared rather than keeping a
        // stale fleet.
        executeRequest(
            request = { repository.fleet_readOne(fleetIdStr) },
            onSuccess = { result ->
                fleet_entityFlow.value = result.getOrNull()
            }
        )

        // Builds the info card from local DAO queries, separately from the repository read above.
        executeRequest(
            request = {
                val entity = fleetDao.fleet_read(fleetId)
                    ?: run {
                        // A missing fleet is logged and thrown, so the request ends in failure
                        // instead of producing a card.
                        LOGGER.e("车队不存在，fleetId=$fleetId")
                        error("车队不存在")
                    }

                val orderCount = salesFleetDao.salesOrder_countByFleet(fleetId)
                val totalFreight = salesFleetDao.salesOrder_sumFreightByFleet(fleetId)
                val paidFreight = salesFleetDao.freightPayment_sumByFleet(fleetId)
                val balance = totalFreight - paidFreight

                val avgFreightThisMonth = salesFleetDao.salesGrade_avgFreightByFleet(fleetId)
            val marketAvgFreight = salesFleetDao.salesGrade_avgFreightGlobal()

                val lastTripAt = salesFleetDao.salesGrade_lastTripDateByFleet(fleetId)
                    ?.let { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(it)) }

                val currentDateStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                val avgPaymentDays = salesFleetDao.salesGrade_avgPaymentDaysByFleet(fleetId)

                val gradeInput = FleetGradeInput(
                    avgFreight = avgFreightThisMonth,
                    globalAvgFreight = marketAvgFreight,
                    lastTripDate = lastTripAt,
                    todayDate = currentDateStr,
                    avgPaymentDays = avgPaymentDays
                )

                val duration = formatCooperationDuration(entity.createdAt)
                val cooperationDate = if (entity.createdAt > 0) {
                    // A non-positive creation time shows the unknown label instead of formatting
                    // the epoch. For example, createdAt 0 gives "未知".
                    SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Date(entity.createdAt))
                } else "未知"

                val dimensionScores = FleetGradeStrategy.calculate(gradeInput)
                val calculatedGrade = PartnerGradeCalculator.calculate(dimensionScores)

                PartnerInfoData(
                    name               = entity.name,
                    grade              = calculatedGrade,
                    phone              = null,
                    cooperationDuration = duration,
                    joinDate           = cooperationDate,
                    businessVolume     = "${orderCount}单",
                    totalAmount        = formatMoney(totalFreight),
                    outstandingLabel   = "应付",
                    outstandingAmount  = formatMoney(balance),
                    hasOutstanding     = balance > 0,
                    scores             = dimensionScores
                )
            },
            onSuccess = { data ->
                fleet_infoFlow.value = data
            }
        )
    }

    /**
     * Each order row's status comes from comparing freight with freightPaid, and its amount is
     * formatted from freight in fen. The row id also serves as the navigation target.
     */
    fun fleetOrder_load() {
        executeRequest(
            request = {
                salesFleetDao.salesOrder_readByFleet(fleetId).map { r ->
                    PartnerOrderItemData(
                        id = r.id,
                        date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(r.dateMs)),
                        status = FleetOrderMapper.resolveStatus(r.freight, r.freightPaid),
                        summary = FleetOrderMapper.buildSummary(r.freight),
                        amount = formatMoney(r.freight),
                        orderNavigationId = r.id
                    )
                }
            },
            onSuccess = { orders ->
                fleetOrder_allFlow.value = orders
                fleetOrder_pendingFlow.value = orders.filter { it.status != OrderSettlementStatus.SETTLED }
            }
        )
    }

    fun fleetTrend_load(range: TimeRange) {
        // Each call takes a new sequence number, and the success callback publishes only if no
        // later call has started. For example, if the range switches from 30 to 7 days (seq 2) and
        // the 30-day load (seq 1) finishes last, its 1 ≠ 2 and its result is dropped.
        val seq = ++fleetTrend_requestSeq
        executeRequest(
            request = {
                val startDate = range.toStartDate()

                val freightRaw = salesFleetDao.salesOrder_readFreightTrendByFleet(fleetId, startDate)
                val freightPaid = salesFleetDao.freightPayment_sumByFleetAndDate(fleetId, startDate)

                val freightData = FleetTrendMapper.freightAvg_aggregate(freightRaw)
                val tripData = FleetTrendMapper.tripCount_aggregate(freightRaw)
                val balanceData = FleetTrendMapper.balance_accumulate(freightRaw, freightPaid)

                Triple(freightData, tripData, balanceData)
            },
            onSuccess = { (freightData, tripData, balanceData) ->
                if (seq == fleetTrend_requestSeq) {
                    // The balance series is accumulated from the raw freight rows together with
                    // the payments since the same start date.
                    fleetTrend_freightAvgFlow.value = freightData
                    fleetTrend_tripCountFlow.value = tripData
                    fleetTrend_balanceFlow.value = balanceData
                }
            }
        )
    }

    /**
     * The name is checked before the manager, so when both are blank only the name error is shown.
     * Either blank value returns without making any request.
     */
    fun fleet_update(name: String, manager: String, onSuccess: () -> Unit) {
        if (name.isBlank()) { _error.value = "车队名称不能为空"; return }
        if (manager.isBlank()) { _error.value = "负责人不能为空"; return }
        executeRequest(
            request = { repository.fleet_update(fleetIdStr, name, manager) },
            onSuccess = { fleet_loadDetail(); onSuccess() }
        )
    }

    /**
     * The caller's callback runs only when the result holds a non-null value, so a failed delete
     * does not navigate away.
     */
    fun fleet_delete(onSuccess: () -> Unit) {
        executeRequest(
            request = { repository.fleet_delete(fleetIdStr) },
            onSuccess = { result -> if (result.getOrNull() != null) onSuccess() }
        )
    }
    //endregion

    //region 司机操作
    fun driver_readMany() {
        // A failed read yields an empty list, and the filtered flow is reset to the full list.
        executeRequest(
            request = { repository.driver_readManyByFleet(fleetIdStr) },
            onSuccess = { result ->
                val data = result.getOrNull() ?: emptyList()
                driver_readManyFlow.value         = data
                driver_readManyFilteredFlow.value = data
            }
        )
    }

    /**
     * The query is trimmed, so whitespace alone counts as empty and restores the full list.
     */
    fun driver_search(query: String) {
        val q = query.trim()
        driver_readManyFilteredFlow.value = if (q.isEmpty()) {
            driver_readManyFlow.value
        } else {
            // Matching is a case-insensitive substring test on name or phone. For example, "li"
            // matches a driver named "Li Wei".
            driver_readManyFlow.value.filter {
                it.name.contains(q, true) || it.phone.contains(q, true)
            }
        }
    }

    /**
     * Creating or deleting a driver reloads both the list and the fleet detail, while updates and
     * status toggles reload only the list.
     */
    fun driver_create(name: String, phone: String, onSuccess: () -> Unit) {
        executeRequest(
            request = { repository.driver_create(fleetIdStr, name, phone) },
            onSuccess = { driver_readMany(); fleet_loadDetail(); onSuccess() }
        )
    }

    fun driver_update(id: String, name: String, phone: String, onSuccess: () -> Unit) {
        executeRequest(
            request = { repository.driver_update(id, name, phone) },
            onSuccess = { driver_readMany(); onSuccess() }
        )
    }

    fun driver_delete(id: String, onSuccess: () -> Unit) {
        executeRequest(
            request = { repository.driver_delete(id) },
            onSuccess = { driver_readMany(); fleet_loadDetail(); onSuccess() }
        )
    }

    fun driver_updateStatus(id: String, enabled: Boolean) {
        executeRequest(
            request = { repository.driver_updateStatus(id, enabled) },
            onSuccess = { driver_readMany() }
        )
    }
    //endregion

    //region 车辆操作
    fun vehicle_readMany() {
        // Mirrors driver_readMany: a failed read gives an empty list, and the filtered flow is
        // reset.
        executeRequest(
            request = { repository.vehicle_readManyByFleet(fleetIdStr) },
            onSuccess = { result ->
                val data = result.getOrNull() ?: emptyList()
                vehicle_readManyFlow.value         = data
                vehicle_readManyFilteredFlow.value = data
            }
        )
    }

    /**
     * A trimmed, case-insensitive substring match on plate number or model. An empty query
     * restores the full list.
     */
    fun vehicle_search(query: String) {
        val q = query.trim()
        vehicle_readManyFilteredFlow.value = if (q.isEmpty()) {
            vehicle_readManyFlow.value
        } else {
            vehicle_readManyFlow.value.filter {
                it.plateNumber.contains(q, true) || it.model.contains(q, true)
            }
        }
    }

    /**
     * Like drivers, creating or deleting a vehicle also reruns fleet_loadDetail, but an update
     * does not.
     */
    fun vehicle_create(model: String, plateNumber: String, onSuccess: () -> Unit) {
        executeRequest(
            request = { repository.vehicle_create(fleetIdStr, model, plateNumber) },
            onSuccess = { vehicle_readMany(); fleet_loadDetail(); onSuccess() }
        )
    }

    fun vehicle_update(id: String, model: String, plateNumber: String, onSuccess: () -> Unit) {
        executeRequest(
            request = { repository.vehicle_update(id, model, plateNumber) },
            onSuccess = { vehicle_readMany(); onSuccess() }
        )
    }

    fun vehicle_delete(id: String, onSuccess: () -> Unit) {
        executeRequest(
            request = { repository.vehicle_delete(id) },
            onSuccess = { vehicle_readMany(); fleet_loadDetail(); onSuccess() }
        )
    }

    fun vehicle_updateStatus(id: String, enabled: Boolean) {
        executeRequest(
            request = { repository.vehicle_updateStatus(id, enabled) },
            onSuccess = { vehicle_readMany() }
        )
    }
    //endregion

    fun clearError() {
        // Clears both validation messages set by fleet_update and any error that executeRequest
        // publishes to the shared error flow.
        _error.value = null
    }

    companion object {
        private val LOGGER = _logger.getLogger("FleetDetailViewModel")
        /**
         * The amount in fen from which formatMoney switches to 万 units. 1,000,000 fen is 10,000
         * yuan, which is one 万.
         */
        private const val WAN_THRESHOLD = 1_000_000L

        /**
         * Uses 365-day years and 30-day months, so the result is approximate. For example, 400
         * days gives 1 year and (400 % 365) / 30 = 1 month, shown as "合作 1年1月". A non-positive or
         * future creation time gives the unknown label.
         */
        fun formatCooperationDuration(createdAtMs: Long): String {
            if (createdAtMs <= 0) return "合作时长未知"
            val diffMs = System.currentTimeMillis() - createdAtMs
            if (diffMs < 0) return "合作时长未知"
            val days = diffMs / (24L * 60 * 60 * 1000)
            val years = days / 365
            val months = (days % 365) / 30
            return when {
                years > 0 && months > 0 -> "合作 ${years}年${months}月"
                years > 0 -> "合作 ${years}年"
                months > 0 -> "合作 ${months}个月"
                else -> "合作不到1月"
            }
        }

        /**
         * Converts fen to yuan first. For example, 1,234,567 fen is 12,345.67 yuan, which passes
         * the threshold and is shown as about 1.23 with the 万 suffix. 999,999 fen stays below it
         * and is shown as plain yuan.
         */
        fun formatMoney(amountFen: Long): String {
            val yuan = amountFen / 100.0
            return if (amountFen >= WAN_THRESHOLD) {
                (yuan / 10000.0).format(prefix = "¥", suffix = "万", digits = 2)
            } else {
                yuan.format(prefix = "¥", digits = 2)
            }
        }
    }
}
