/*
 * Backs a sales-order detail screen. It reads one order through SalesRepository into observable
 * state flows and keeps live collectors on that order's customer details, payments and freight
 * payments. It also loads reference lists (fleets, drivers, vehicles, grades, by-product
 * categories, customers, salesmen, settlement accounts) from DAOs and repositories. Each write
 * except salesOrder_delete goes through executeRequest and, on success, calls salesOrder_load
 * again to refresh the header and customer details. salesOrder_load must run first, because the
 * header, status and customer-detail methods read the order from salesOrder_readOneFlow and report
 * an error when it is still null. Deduction and commission work is handed to two delegates that
 * share this view model and repository.
 */
package com.alvotro.manager.sales.detail

import android.app.Application
import androidx.lifecycle.viewModelScope
import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.account.core.AccountCoreContext
import com.alvotro.manager.account.core.model.SettlementAccount
import com.alvotro.manager.byproduct_category.ByproductCategoryCoreContext
import com.alvotro.manager.byproduct_category.db.ByProductCategoryDao
import com.alvotro.manager.byproduct_category.db.ByProductCategoryEntity
import com.alvotro.manager.carcass_grade.CarcassGradeCoreContext
import com.alvotro.manager.carcass_grade.db.CarcassGradeDao
import com.alvotro.manager.carcass_grade.db.CarcassGradeEntity
import com.alvotro.manager.customer.CustomerCoreContext
import com.alvotro.manager.customer.db.CustomerDao
import com.alvotro.manager.customer.db.CustomerEntity
import com.alvotro.manager.fleet.FleetCoreContext
import com.alvotro.manager.fleet.db.DriverDao
import com.alvotro.manager.fleet.db.DriverEntity
import com.alvotro.manager.fleet.db.FleetDao
import com.alvotro.manager.fleet.db.FleetEntity
import com.alvotro.manager.fleet.db.VehicleDao
import com.alvotro.manager.fleet.db.VehicleEntity
import com.alvotro.manager.sales.core.db.SalesOrderEntity
import com.alvotro.manager.sales.core.model.CustomerDetail
import com.alvotro.manager.sales.core.model.FreightPayment
import com.alvotro.manager.sales.core.model.PaymentRecord
import com.alvotro.manager.sales.core.model.SalesLineItem
import com.alvotro.manager.sales.core.model.SalesOrder
import com.alvotro.manager.sales.list.SalesRepository
import com.alvotro.manager.sales.list.freightPayment_create
import com.alvotro.manager.sales.list.freightPayment_delete
import com.alvotro.manager.sales.list.freightPayment_readBySalesOrderFlow
import com.alvotro.manager.sales.list.salesPayment_create
import com.alvotro.manager.sales.list.salesPayment_delete
import com.alvotro.manager.sales.list.salesPayment_readByOrderAndCustomerFlow
import com.alvotro.manager.salesman.SalesmanCoreContext
import com.alvotro.manager.salesman.db.SalesmanDao
import com.alvotro.manager.salesman.db.SalesmanEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SalesDetailViewModel(
    private val repository: SalesRepository,
    private val application: Application
) : BaseViewModel() {

    /**
     * Holds the single customer-detail collector, so that reloading an order cancels the old
     * subscription instead of stacking a second one that writes to the same flow.
     */
    private var customerDetailCollectJob: Job? = null
    /**
     * Set once per view model instance, so the many salesOrder_load calls made after each write do
     * not start duplicate reference-data collectors.
     */
    private var referenceDataLoaded = false

    // ── 主数据 Flow ──────────────────────────────────────────
    val salesOrder_readOneFlow: StateFlowRW<SalesOrder?> = StateFlowRW(null)
    /**
     * Fed only by the collector in salesOrder_load and stays empty until that collector first
     * emits.
     */
    val customerDetail_readManyFlow: StateFlowRW<List<CustomerDetail>> = StateFlowRW(emptyList())

    // ── 联动字典 Flow（懒加载）────────────────────────────────
    val fleet_readManyFlow: StateFlowRW<List<FleetEntity>> = StateFlowRW(emptyList())
    /**
     * Holds every driver across all fleets; the screen narrows it with driver_filterByFleet
     * instead of querying per fleet.
     */
    val driver_readManyFlow: StateFlowRW<List<DriverEntity>> = StateFlowRW(emptyList())
    val vehicle_readManyFlow: StateFlowRW<List<VehicleEntity>> = StateFlowRW(emptyList())
    /**
     * Filled once by bsheet_loadReferenceData, together with the category, customer and salesman
     * lists below, and kept live for the life of the view model scope.
     */
    val carcassGrade_readManyFlow: StateFlowRW<List<CarcassGradeEntity>> = StateFlowRW(emptyList())
    val byproductCategory_readManyFlow: StateFlowRW<List<ByProductCategoryEntity>> =
        StateFlowRW(emptyList())
    val customer_readManyFlow: StateFlowRW<List<CustomerEntity>> = StateFlowRW(emptyList())
    val salesman_readManyFlow: StateFlowRW<List<SalesmanEntity>> = StateFlowRW(emptyList())
    /**
     * Holds the payments of only the last customer passed to salesPayment_loadByCustomer, not of
     * the whole order.
     */
    val salesPayment_readManyFlow: StateFlowRW<List<PaymentRecord>> = StateFlowRW(emptyList())
    val freightPayment_readManyFlow: StateFlowRW<List<FreightPayment>> =
        StateFlowRW(emptyList())
    /**
     * Filled by freightPayment_loadByOrder rather than by salesOrder_load, so it stays empty until
     * freight payments are first opened.
     */
    val settlementAccount_readManyFlow: StateFlowRW<List<SettlementAccount>> =
        StateFlowRW(emptyList())

    // ── 抽成子 Delegate ──────────────────────────────────────
    val deduction: SalesDeductionDelegate =
        SalesDeductionDelegate(vm = this, repository = repository)
    /**
     * Both delegates are built during property initialization with this view model and the same
     * repository; the state flows declared above already exist when their constructors run.
     */
    val commission: SalesCommissionDelegate =
        SalesCommissionDelegate(vm = this, repository = repository)

    // ── 公开方法 ────────────────────────────────────────────

    /** 加载单条销售单 + 关联字典 */
    fun salesOrder_load(orderId: String) {
        // The order read runs through executeRequest, while the detail collector below starts at
        // once, so the detail list can update before salesOrder_readOneFlow does.
        executeRequest(
            request = { repository.salesOrder_read(orderId) },
            onSuccess = { salesOrder_readOneFlow.value = it }
        )

        // Cancel before relaunching so that, after switching from order A to order B, late
        // emissions for A cannot overwrite B's details.
        customerDetailCollectJob?.cancel()
        customerDetailCollectJob = viewModelScope.launch {
            repository.customerDetail_readBySalesOrderFlow(orderId)
                .collect { customerDetail_readManyFlow.value = it }
        }

        // The flag is set before the loaders run. A second call therefore skips them even if the
        // first load is still in progress.
        if (!referenceDataLoaded) {
            referenceDataLoaded = true
            fleet_loadAll()
            bsheet_loadReferenceData()
        }
    }

    // ── 联动字典加载（车队→司机/车辆）────────────────────────────

    private fun fleet_loadAll() {
        // The DAOs are taken from the application context; since this runs only once, each
        // collector below lasts until viewModelScope is cancelled.
        val fleetDao: FleetDao = FleetCoreContext.fleetDao(application)
        val driverDao: DriverDao = FleetCoreContext.driverDao(application)
        val vehicleDao: VehicleDao = FleetCoreContext.vehicleDao(application)
        viewModelScope.launch { fleetDao.fleet_readManyFlow().collect { fleet_readManyFlow.value = it } }
        viewModelScope.launch { driverDao.driver_readManyFlow().collect { driver_readManyFlow.value = it } }
        viewModelScope.launch { vehicleDao.vehicle_readManyFlow().collect { vehicle_readManyFlow.value = it } }
    }

    /** 按车队 ID 过滤司机列表 */
    fun driver_filterByFleet(fleetId: Long): List<DriverEntity> {
        // Ids of zero or below mean no fleet is chosen. For example, fleetId = 0 returns an empty
        // list rather than drivers whose fleetId is also 0.
        if (fleetId <= 0L) return emptyList()
        // Filters the current snapshot only, so the result is empty until the driver collector has
        // emitted.
        return driver_readManyFlow.value.filter { it.fleetId == fleetId }
    }

    /** 按车队 ID 过滤车辆列表 */
    fun vehicle_filterByFleet(fleetId: Long): List<VehicleEntity> {
        // Same rule as for drivers: a non-positive fleet id yields an empty list.
        if (fleetId <= 0L) return emptyList()
        return vehicle_readManyFlow.value.filter { it.fleetId == fleetId }
    }

    /** 更新头部信息 */
    fun salesOrder_updateHeader(
        orderId: String,
        dateMs: Long,
        fleetId: Long,
        fleetName: String,
        driverId: Long,
        driverName: String,
        vehicleId: Long,
        vehicleNo: String,
        salesmanId: Long,
        salesmanName: String,
        freight: Long,
        remark: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // `return onError(...)` reports the failure and leaves the method, so no update is sent
        // when no order has been loaded.
        val existing = salesOrder_readOneFlow.value
            ?: return onError("订单信息丢失")

        // Keeps id, status and createdAt from the loaded order, takes every other header field
        // from the arguments, and stamps updatedAt with the current time.
        val updated = SalesOrderEntity(
            id = existing.id,
            dateMs = dateMs,
            fleetId = fleetId,
            fleetName = fleetName,
            driverId = driverId,
            driverName = driverName,
            vehicleId = vehicleId,
            vehicleNo = vehicleNo,
            salesmanId = salesmanId,
            salesmanName = salesmanName,
            freight = freight,
            status = existing.status,
            remark = remark,
            createdAt = existing.createdAt,
            updatedAt = System.currentTimeMillis()
        )

        // On success, the reload uses the orderId argument rather than existing.id before the
        // caller's onSuccess runs.
        executeRequest(
            request = { repository.salesOrder_update(updated) },
            onSuccess = { salesOrder_load(orderId); onSuccess() },
            onError = { onError(it) }
        )
    }

    /** 更新单据状态 */
    fun salesOrder_updateStatus(
        orderId: String,
        status: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        val existing = salesOrder_readOneFlow.value
            ?: return onError("订单信息丢失")

        // Copies every field of the loaded order except status and updatedAt, so a status change
        // leaves the header untouched.
        val updated = SalesOrderEntity(
            id = existing.id,
            dateMs = existing.dateMs,
            fleetId = existing.fleetId,
            fleetName = existing.fleetName,
            driverId = existing.driverId,
            driverName = existing.driverName,
            vehicleId = existing.vehicleId,
            vehicleNo = existing.vehicleNo,
            salesmanId = existing.salesmanId,
            salesmanName = existing.salesmanName,
            freight = existing.freight,
            status = status,
            remark = existing.remark,
            createdAt = existing.createdAt,
            updatedAt = System.currentTimeMillis()
        )

        executeRequest(
            request = { repository.salesOrder_update(updated) },
            onSuccess = { salesOrder_load(orderId); onSuccess() },
            onError = { onError(it) }
        )
    }

    /** 删除销售单 */
    fun salesOrder_delete(
        orderId: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Unlike the other writes, this does not reload the order afterwards; it only logs and
        // calls back.
        executeRequest(
            request = { repository.salesOrder_delete(orderId) },
            onSuccess = {
                LOGGER.d("销售单删除成功: $orderId")
                onSuccess()
            },
            onError = { onError(it) }
        )
    }

    /** 加载胴体等级、副产品分类、客户及业务员列表 */
    private fun bsheet_loadReferenceData() {
        // The grade, category and customer lists are collected first, then the salesman list; each
        // collector runs independently in viewModelScope.
        val gradeDao: CarcassGradeDao = CarcassGradeCoreContext.dao(application)
        val categoryDao: ByProductCategoryDao = ByproductCategoryCoreContext.dao(application)
        val customerDao: CustomerDao = CustomerCoreContext.dao(application)
        viewModelScope.launch { gradeDao.carcassGrade_readManyFlow().collect { carcassGrade_readManyFlow.value = it } }
        // Uses the enabled-only read, so disabled by-product categories never appear in this list.
        viewModelScope.launch { categoryDao.byproductCategory_readEnabledManyFlow().collect { byproductCategory_readManyFlow.value = it } }
        viewModelScope.launch { customerDao.customer_readManyFlow().collect { customer_readManyFlow.value = it } }
        val salesmanDao: SalesmanDao = SalesmanCoreContext.dao(application)
        viewModelScope.launch { salesmanDao.salesman_readEnabledManyFlow().collect { salesman_readManyFlow.value = it } }
    }

    /** 保存/新增客户明细 */
    fun customerDetail_save(
        customerId: Long,
        customerName: String,
        lineItems: List<SalesLineItem>,
        existingDetailId: String? = null,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // The order id comes from the loaded order, not from the caller. This fails early with an
        // error when nothing is loaded yet.
        val orderId = salesOrder_readOneFlow.value?.id
            ?: return onError("订单信息丢失")
        // existingDetailId is passed straight to the repository, with null as the default when the
        // caller gives none.
        executeRequest(
            request = {
                repository.customerDetail_save(
                    orderId, customerId, customerName, lineItems, existingDetailId
                )
            },
            onSuccess = {
                salesOrder_load(orderId)
                onSuccess()
            },
            onError = { onError(it) }
        )
    }

    /** 删除客户明细 */
    fun customerDetail_delete(
        detailId: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        executeRequest(
            request = { repository.customerDetail_delete(detailId) },
            onSuccess = {
                salesOrder_readOneFlow.value?.id?.let { id ->
                    salesOrder_load(id)
                    // onSuccess runs only when an order is loaded; if salesOrder_readOneFlow is
                    // null after the delete, neither callback fires.
                    onSuccess()
                }
            },
            onError = { onError(it) }
        )
    }

    /** 加载指定客户的付款记录（独立 Flow，不与主 customerDetail_readManyFlow 冲突） */
    private var paymentCollectJob: Job? = null
    /**
     * Each call cancels the previous payment collector, so opening a second customer replaces the
     * list rather than mixing two customers' payments.
     */
    fun salesPayment_loadByCustomer(orderId: String, customerId: Long) {
        paymentCollectJob?.cancel()
        paymentCollectJob = viewModelScope.launch {
            repository.salesPayment_readByOrderAndCustomerFlow(orderId, customerId)
                .collect { salesPayment_readManyFlow.value = it }
        }
    }

    /**
     * 新增付款记录，成功后重新加载销售单
     */
    fun salesPayment_create(
        orderId: String,
        customerId: Long,
        customerName: String,
        amount: Long,
        dateMs: Long,
        accountId: Long,
        accountName: String,
        remark: String = "",
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // On success, the reload uses the orderId argument passed in rather than the order held in
        // salesOrder_readOneFlow.
        executeRequest(
            request = {
                repository.salesPayment_create(
                    orderId, customerId, customerName, amount, dateMs,
                    accountId, accountName, remark
                )
            },
            onSuccess = {
                salesOrder_load(orderId)   // 重新加载销售单
                onSuccess()
            },
            onError = { onError(it) }
        )
    }

    /**
     * 删除付款记录
     */
    fun salesPayment_delete(
        paymentId: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        executeRequest(
            request = { repository.salesPayment_delete(paymentId) },
            onSuccess = {
                salesOrder_readOneFlow.value?.id?.let { orderId ->
                    salesOrder_load(orderId)
                    // As in customerDetail_delete, the caller is notified only while an order is
                    // loaded in salesOrder_readOneFlow.
                    onSuccess()
                }
            },
            onError = { onError(it) }
        )
    }

    // ── 运费支出管理 ──────────────────────────────────────────────

    private var freightPaymentCollectJob: Job? = null
    /**
     * Kept apart from freightPaymentCollectJob so both collectors can be cancelled and restarted
     * together by freightPayment_loadByOrder.
     */
    private var settlementAccountCollectJob: Job? = null

    /**
     * Restarts two collectors, one for the order's freight payments and one for settlement
     * accounts, so repeated calls leave exactly one of each running.
     */
    fun freightPayment_loadByOrder(orderId: String) {
        freightPaymentCollectJob?.cancel()
        freightPaymentCollectJob = viewModelScope.launch {
            repository.freightPayment_readBySalesOrderFlow(orderId)
                .collect { freightPayment_readManyFlow.value = it }
        }
        // 同时确保账户列表已加载
        settlementAccountCollectJob?.cancel()
        settlementAccountCollectJob = viewModelScope.launch {
            // This account collector is held in a Job and replaced on every call, so only one runs
            // at a time.
            AccountCoreContext.repository.settlementAccount_readManyFlow()
                .collect { settlementAccount_readManyFlow.value = it }
        }
    }

    /**
     * Takes the account id and name from the caller and passes them through unchanged. The later
     * refresh of the freight list relies on the collector started by freightPayment_loadByOrder.
     */
    fun freightPayment_create(
        orderId: String,
        accountId: Long,
        accountName: String,
        amount: Long,
        dateMs: Long,
        remark: String = "",
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // A successful create reloads the order with the given orderId, and then calls the
        // caller's onSuccess.
        executeRequest(
            request = {
                repository.freightPayment_create(
                    orderId, accountId, accountName, amount, dateMs, remark
                )
            },
            onSuccess = {
                salesOrder_load(orderId)
                onSuccess()
            },
            onError = { onError(it) }
        )
    }

    /**
     * Needs only the payment id; the order to reload is taken from salesOrder_readOneFlow once the
     * delete succeeds.
     */
    fun freightPayment_delete(
        paymentId: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        executeRequest(
            request = { repository.freightPayment_delete(paymentId) },
            onSuccess = {
                salesOrder_readOneFlow.value?.id?.let { orderId ->
                    salesOrder_load(orderId)
                    // Skipped, along with the reload, when no order is loaded at that moment.
                    onSuccess()
                }
            },
            onError = { onError(it) }
        )
    }

    companion object {
        /**
         * Shared by all instances under the tag "SalesDetailVM"; it is used only to log successful
         * order deletions.
         */
        private val LOGGER = _logger.getLogger("SalesDetailVM")
    }
}
