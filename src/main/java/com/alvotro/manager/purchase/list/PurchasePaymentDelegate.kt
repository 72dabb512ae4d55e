/*
 * Manages an order's payment records and publishes the latest list through payments. Each action
 * sends a suspend repository call through the injected executeRequest together with success and
 * error callbacks. After a write succeeds, it calls onOrderChanged, reloads the payment list and
 * then runs the caller's onSuccess. The checks on adding a payment and on marking an order paid
 * use the order currently held in orderReadOneFlow, so that flow must hold the right order before
 * these calls.
 */
package com.alvotro.manager.purchase.list

import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.purchase.core.model.PaymentRecord
import com.alvotro.manager.purchase.core.model.PurchaseOrder
import com.alvotro.manager.purchase.core.repository.IPurchaseRepository
import kotlinx.coroutines.flow.StateFlow

/**
 * 采购订单支付记录代理，负责 PaymentRecord 的 load / add / update / delete 以及标记已付。
 */
class PurchasePaymentDelegate(
    private val repository: IPurchaseRepository,
    private val orderReadOneFlow: StateFlowRW<PurchaseOrder?>,
    private val executeRequest: (
        request: suspend () -> Any,
        onSuccess: (Result<*>) -> Unit,
        onError: (String) -> Unit
    ) -> Unit,
    /** 订单数据变更后的回调 */
    private val onOrderChanged: (orderId: String) -> Unit
) {
    /**
     * Writable backing state, which only payment_load replaces; it starts empty until the first
     * load succeeds.
     */
    val payment_readManyFlow = StateFlowRW<List<PaymentRecord>>(emptyList())
    val payments: StateFlow<List<PaymentRecord>> = payment_readManyFlow.reader

    /**
     * Failures are dropped by the empty error callback, and a null result also leaves the previous
     * list in place.
     */
    fun payment_load(orderId: String) {
        executeRequest(
            { repository.payment_readMany(orderId).getOrThrow() },
            { result ->
                val list = result.getOrNull() as List<PaymentRecord>?
                list?.let { payment_readManyFlow.value = it }
            },
            {}
        )
    }

    fun payment_add(
        orderId: String,
        amount: Long,
        fee: Long,
        accountId: String,
        accountName: String,
        dateMs: Long,
        remark: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Rejects only when both values are non-positive, so amount 0 with fee 5 is accepted.
        if (amount <= 0L && fee <= 0L) {
            onError("支付金额或手续费必须大于0")
            return
        }
        val order = orderReadOneFlow.value
            ?: run { onError("订单信息丢失"); return }
        // Only the amount is capped, not the fee: with totalPrice 1000 and paidAmount 600, 400
        // passes and 500 fails.
        if (amount > order.totalPrice - order.paidAmount) {
            onError("支付金额不能超过剩余应付金额")
            return
        }
        // The id comes from the current epoch milliseconds.
        val record = PaymentRecord(
            id = System.currentTimeMillis().toString(),
            orderId = orderId,
            amount = amount,
            fee = fee,
            accountId = accountId,
            accountName = accountName,
            dateMs = dateMs,
            remark = remark
        )
        // The order is reported as changed before the list reloads, so totals elsewhere refresh
        // too.
        executeRequest(
            { repository.payment_create(record).getOrThrow() },
            { onOrderChanged(orderId); payment_load(orderId); onSuccess() },
            { onError(it) }
        )
    }

    fun payment_update(
        record: PaymentRecord,
        onSuccess: () -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        executeRequest(
            { repository.payment_update(record).getOrThrow() },
            { onOrderChanged(record.orderId); payment_load(record.orderId); onSuccess() },
            { onError(it) }
        )
    }

    fun payment_delete(
        orderId: String,
        recordId: String,
        onSuccess: () -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        executeRequest(
            { repository.payment_delete(orderId, recordId).getOrThrow() },
            { onOrderChanged(orderId); payment_load(orderId); onSuccess() },
            { onError(it) }
        )
    }

    fun order_markAsPaid(
        orderId: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        val order = orderReadOneFlow.value
            ?: run { onError("订单信息丢失"); return }
        // Remaining balance must be zero or less: total 1000 with 1000 paid gives 0, which is
        // allowed.
        if (order.totalPrice - order.paidAmount > 0L) {
            onError("订单未付清，无法标记为 PAID")
            return
        }
        // Only the status changes, and the payment list is not reloaded here.
        val updated = order.copy(status = "PAID")
        executeRequest(
            { repository.order_update(updated).getOrThrow() },
            { onOrderChanged(orderId); onSuccess() },
            { onError(it) }
        )
    }
}
