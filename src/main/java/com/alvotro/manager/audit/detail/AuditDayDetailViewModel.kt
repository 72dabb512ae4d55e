/*
 * Loads and edits the audit data for one day, keyed by the date string passed in. On creation, one
 * coroutine reads the day's purchase, slaughter, sales and account summaries once. Other
 * coroutines mirror the database flows for the audit day row, custom fees, payments, transfers,
 * opening balances and enabled accounts into StateFlowRW holders. Derived flows turn the fee
 * fields and payments into totals and a profit figure. Write methods upsert or delete through the
 * dao, and most of them call ensureAuditDay first, so the results reach the screen through the
 * mirrored flows.
 */
package com.alvotro.manager.audit.detail

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.account.core.AccountCoreContext
import com.alvotro.manager.account.core.db.AccountEntity
import com.alvotro.manager.audit.core.AuditCoreContext
import com.alvotro.manager.audit.core.db.AccountOpeningBalanceEntity
import com.alvotro.manager.audit.core.db.AccountTransferEntity
import com.alvotro.manager.audit.core.db.AuditCustomFeeEntity
import com.alvotro.manager.audit.core.db.AuditCustomFeePaymentEntity
import com.alvotro.manager.audit.core.db.AuditDayEntity
import com.alvotro.manager.audit.core.formula.Formula
import com.alvotro.manager.audit.core.model.AccountTransactionSummary
import com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary
import com.alvotro.manager.audit.core.model.AuditDaySalesSummary
import com.alvotro.manager.audit.core.model.AuditDaySlaughterSummary
import com.alvotro.manager.audit.core.model.PurchaseSlaughterArrangement
import com.alvotro.manager.audit.core.model.SalesDelayedItem
import com.alvotro.manager.audit.core.model.SalesStockDayItem
import com.alvotro.manager.audit.core.model.SlaughterByPurchaseDateItem
import java.util.UUID
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.math.roundToLong

/**
 * The date is also the audit day's id: the row is created as AuditDayEntity(id = date), and every
 * child row stores it as auditDayId.
 */
class AuditDayDetailViewModel(
    app: Application,
    private val date: String
) : ViewModel() {
    /**
     * dao handles the audit tables for both reads and writes, queryDao serves the one-shot summary
     * reads, and accountDao supplies the enabled accounts.
     */
    private val dao = AuditCoreContext.dao(app)
    private val queryDao = AuditCoreContext.queryDao(app)
    private val accountDao = AccountCoreContext.dao(app)

    /**
     * The first eight holders, through accountTransactions, are filled once by the first coroutine
     * in init and are not reloaded anywhere in this class.
     */
    val purchaseSummary = StateFlowRW<AuditDayPurchaseSummary?>(null)
    val slaughterArrangement = StateFlowRW<List<PurchaseSlaughterArrangement>>(emptyList())
    val slaughterSummary = StateFlowRW<AuditDaySlaughterSummary?>(null)
    val salesSummary = StateFlowRW<AuditDaySalesSummary?>(null)
    val slaughterByPurchaseDate = StateFlowRW<List<SlaughterByPurchaseDateItem>>(emptyList())
    val salesStockDays = StateFlowRW<List<SalesStockDayItem>>(emptyList())
    val salesDelayed = StateFlowRW<List<SalesDelayedItem>>(emptyList())
    val accountTransactions = StateFlowRW<List<AccountTransactionSummary>>(emptyList())
    /**
     * The holders from here on are kept current by the collectors in init, so writes elsewhere in
     * this class show up here without being assigned directly.
     */
    val auditDay = StateFlowRW<AuditDayEntity?>(null)
    val customFees = StateFlowRW<List<AuditCustomFeeEntity>>(emptyList())
    val customFeePayments = StateFlowRW<List<AuditCustomFeePaymentEntity>>(emptyList())
    val accountTransfers = StateFlowRW<List<AccountTransferEntity>>(emptyList())
    val openingBalances = StateFlowRW<List<AccountOpeningBalanceEntity>>(emptyList())
    val accounts = StateFlowRW<List<AccountEntity>>(emptyList())

    // 运营费 Total (分)
    val operatingCostTotal: StateFlow<Long> = auditDay.reader.map { day ->
        ((day?.slaughterFee ?: 0L) + (day?.workshop1Fee ?: 0L) + (day?.workshop2Fee ?: 0L) +
                (day?.wages ?: 0L) + (day?.venueFee ?: 0L))
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0L)

    /**
     * Only the payment amounts are summed, never the fee rows or serviceFee; payments of 1500 and
     * 2500 fen give 4000.
     */
    val customFeeTotal: StateFlow<Long> = customFeePayments.reader.map { payments ->
        payments.sumOf { it.amount }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0L)

    // 盈利 (元)
    val profitFlow: StateFlow<Double> = combine(
        salesSummary.reader, purchaseSummary.reader, operatingCostTotal, customFeeTotal
    ) { sales, purchase, opCost, customFee ->
        (sales?.totalReceivableYuan ?: 0.0) - (purchase?.totalPrice ?: 0.0) -
                opCost / 100.0 - customFee / 100.0
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0.0)

    init {
        // The reads run one after another in this coroutine, so slaughterSummary is already set
        // before auditDay_recalculateAll reads its headCount.
        viewModelScope.launch {
            purchaseSummary.value = queryDao.auditDay_readPurchaseSummary(date)
            slaughterArrangement.value = queryDao.auditDay_readSlaughterArrangement(date)
            slaughterSummary.value = queryDao.auditDay_readSlaughterSummary(date)
            slaughterByPurchaseDate.value = queryDao.auditDay_readSlaughterByPurchaseDate(date)
            salesSummary.value = queryDao.auditDay_readSalesSummary(date)
            salesStockDays.value = queryDao.auditDay_readSalesStockDays(date)
            salesDelayed.value = queryDao.auditDay_readSalesDelayed(date)
            accountTransactions.value = queryDao.auditDay_readAccountTransactions(date)
            // The row is only created, and its fees computed, when the day has at least one
            // purchase order and no row is stored yet; a day with no purchases gets no row from
            // this path.
            if ((purchaseSummary.value?.orderCount ?: 0) > 0 && dao.auditDay_read(date) == null) {
                ensureAuditDay()
                // This starts its own coroutine, and its ensureAuditDay call finds the row that
                // was just upserted.
                auditDay_recalculateAll()
            }
        }

        // Each collector runs for the life of viewModelScope and replaces the holder's value on
        // every emission.
        viewModelScope.launch { dao.auditDay_readFlow(date).collect { auditDay.value = it } }
        viewModelScope.launch { dao.auditCustomFee_readByDayFlow(date).collect { customFees.value = it } }
        viewModelScope.launch { dao.customFeePayment_readByDayFlow(date).collect { customFeePayments.value = it } }
        viewModelScope.launch { dao.accountTransfer_readByDayFlow(date).collect { accountTransfers.value = it } }
        viewModelScope.launch { dao.accountOpeningBalance_readByDayFlow(date).collect { openingBalances.value = it } }
        viewModelScope.launch { accountDao.account_readEnabledManyFlow().collect { accounts.value = it } }
    }

    // ── AuditDay CRUD ──────────────────────────────────────────

    private suspend fun ensureAuditDay(): AuditDayEntity {
        // The stored row is returned when there is one; otherwise a fresh default row for this
        // date is upserted and returned.
        return dao.auditDay_read(date) ?: AuditDayEntity(id = date).also { dao.auditDay_upsert(it) }
    }

    /**
     * The formula text and its value are stored together; the caller supplies the value, which is
     * not evaluated here.
     */
    fun auditDay_saveFee(field: FeeField, formula: String, value: Long) {
        viewModelScope.launch {
            val day = ensureAuditDay()
            // Only the pair for the chosen field changes. isDirty marks the row as edited.
            val updated = when (field) {
                FeeField.SLAUGHTER -> day.copy(slaughterFeeFormula = formula, slaughterFee = value, isDirty = true)
                FeeField.WORKSHOP1 -> day.copy(workshop1FeeFormula = formula, workshop1Fee = value, isDirty = true)
                FeeField.WORKSHOP2 -> day.copy(workshop2FeeFormula = formula, workshop2Fee = value, isDirty = true)
                FeeField.WAGES -> day.copy(wagesFormula = formula, wages = value, isDirty = true)
                FeeField.VENUE -> day.copy(venueFeeFormula = formula, venueFee = value, isDirty = true)
            }
            dao.auditDay_upsert(updated)
        }
    }

    /**
     * Only the amount changes and the formula is kept, so a later auditDay_recalculateAll replaces
     * this value whenever that formula evaluates.
     */
    fun auditDay_overrideFee(field: FeeField, value: Long) {
        viewModelScope.launch {
            val day = ensureAuditDay()
            val updated = when (field) {
                FeeField.SLAUGHTER -> day.copy(slaughterFee = value, isDirty = true)
                FeeField.WORKSHOP1 -> day.copy(workshop1Fee = value, isDirty = true)
                FeeField.WORKSHOP2 -> day.copy(workshop2Fee = value, isDirty = true)
                FeeField.WAGES -> day.copy(wages = value, isDirty = true)
                FeeField.VENUE -> day.copy(venueFee = value, isDirty = true)
            }
            dao.auditDay_upsert(updated)
        }
    }

    fun auditDay_recalculateAll() {
        viewModelScope.launch {
            val day = ensureAuditDay()
            // Each formula is evaluated with s = slaughter head count; results are stored ×100
            val s = slaughterSummary.value?.headCount ?: 0
            // Formula results are in yuan and stored in fen, rounded to the nearest fen. If the
            // formula is blank or fails, the stored fee is kept.
            val slaughterCalc = Formula.tryEval(day.slaughterFeeFormula, "s", s.toDouble())?.let { (it * 100).roundToLong() } ?: day.slaughterFee
            // Each fee follows the same pattern. For example, a formula of 3.5 per head with s =
            // 40 gives 140.0 yuan, which becomes 14000 fen.
            val w1Calc = Formula.tryEval(day.workshop1FeeFormula, "s", s.toDouble())?.let { (it * 100).roundToLong() } ?: day.workshop1Fee
            val w2Calc = Formula.tryEval(day.workshop2FeeFormula, "s", s.toDouble())?.let { (it * 100).roundToLong() } ?: day.workshop2Fee
            val wagesCalc = Formula.tryEval(day.wagesFormula, "s", s.toDouble())?.let { (it * 100).roundToLong() } ?: day.wages
            val venueCalc = Formula.tryEval(day.venueFeeFormula, "s", s.toDouble())?.let { (it * 100).roundToLong() } ?: day.venueFee

            // All five fees are written and isDirty is set, even when no value changed.
            val updated = day.copy(slaughterFee = slaughterCalc, workshop1Fee = w1Calc, workshop2Fee = w2Calc, wages = wagesCalc, venueFee = venueCalc, isDirty = true)
            dao.auditDay_upsert(updated)
        }
    }

    // ── CustomFee CRUD ──────────────────────────────────────────

    fun customFee_add(name: String, accountId: Long, accountName: String, amount: Long, serviceFee: Long, remark: String) {
        // One fee row and one payment row are created with the same amount, linked through the new
        // feeId.
        viewModelScope.launch {
            ensureAuditDay()
            val feeId = UUID.randomUUID().toString()
            // The fee is written before its payment, so the payment's feeId already refers to a
            // stored fee.
            dao.auditCustomFee_upsert(AuditCustomFeeEntity(id = feeId, auditDayId = date, name = name, amount = amount))
            dao.customFeePayment_upsert(AuditCustomFeePaymentEntity(
                id = UUID.randomUUID().toString(), feeId = feeId, auditDayId = date,
                accountId = accountId, accountName = accountName, amount = amount, serviceFee = serviceFee, remark = remark
            ))
        }
    }

    /**
     * The fee and its payment always end up with the same amount. If no payment exists yet, one is
     * created and linked to fee.id.
     */
    fun customFee_update(fee: AuditCustomFeeEntity, payment: AuditCustomFeePaymentEntity?, name: String, accountId: Long, accountName: String, amount: Long, serviceFee: Long, remark: String) {
        viewModelScope.launch {
            // The fee keeps its id and auditDayId; only its name, amount and dirty flag change.
            dao.auditCustomFee_upsert(fee.copy(name = name, amount = amount, isDirty = true))
            if (payment != null) {
                dao.customFeePayment_upsert(payment.copy(accountId = accountId, accountName = accountName, amount = amount, serviceFee = serviceFee, remark = remark, isDirty = true))
            } else {
                dao.customFeePayment_upsert(AuditCustomFeePaymentEntity(
                    id = UUID.randomUUID().toString(), feeId = fee.id, auditDayId = date,
                    accountId = accountId, accountName = accountName, amount = amount, serviceFee = serviceFee, remark = remark
                ))
            }
        }
    }

    fun customFee_delete(entity: AuditCustomFeeEntity) {
        viewModelScope.launch {
            // The payments are removed before the fee, so no payment row is left pointing at a
            // deleted fee id.
            dao.customFeePayment_deleteByFeeId(entity.id)
            dao.auditCustomFee_delete(entity)
        }
    }

    // ── Fund Transfer CRUD ──────────────────────────────────────

    fun accountTransfer_add(fromAccountId: Long, fromAccountName: String, toAccountId: Long, toAccountName: String, amount: Long, serviceFee: Long, remark: String) {
        // A transfer records both the account ids and the account names, plus the amount and the
        // service fee, all under this day.
        viewModelScope.launch {
            ensureAuditDay()
            // Each transfer gets a random UUID, so adding the same transfer twice gives two rows.
            dao.accountTransfer_upsert(AccountTransferEntity(
                id = UUID.randomUUID().toString(), auditDayId = date,
                fromAccountId = fromAccountId, fromAccountName = fromAccountName,
                toAccountId = toAccountId, toAccountName = toAccountName,
                amount = amount, serviceFee = serviceFee, remark = remark
            ))
        }
    }

    /**
     * The caller passes the already edited entity. Only isDirty is set here before the upsert.
     */
    fun accountTransfer_update(entity: AccountTransferEntity) {
        viewModelScope.launch { dao.accountTransfer_upsert(entity.copy(isDirty = true)) }
    }

    /**
     * The row is deleted outright; nothing else refers to it in this class.
     */
    fun accountTransfer_delete(entity: AccountTransferEntity) {
        viewModelScope.launch { dao.accountTransfer_delete(entity) }
    }

    // ── Opening Balance ──────────────────────────────────────────

    fun openingBalance_save(accountId: Long, accountName: String, balance: Long) {
        // There is one opening balance per account for this day. A match is looked up by accountId
        // in the mirrored openingBalances list.
        viewModelScope.launch {
            ensureAuditDay()
            val existing = openingBalances.value.find { it.accountId == accountId }
            if (existing != null) {
                // When an entry exists, its id and stored accountName are kept and only the
                // balance changes.
                dao.accountOpeningBalance_upsert(existing.copy(balance = balance, isDirty = true))
            } else {
                // With no match, a new row is created with a fresh id and the given account name.
                dao.accountOpeningBalance_upsert(AccountOpeningBalanceEntity(
                    id = UUID.randomUUID().toString(), auditDayId = date,
                    accountId = accountId, accountName = accountName, balance = balance
                ))
            }
        }
    }
}
