/*
 * Receives paired fee and payment lists and renders them into the activity's custom-fee section.
 * It also wires each item's click to an edit sheet whose save and delete callbacks go to the
 * activity's view model. The section view, view model and context are all read from the activity
 * on each emission.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.db.AuditCustomFeeEntity
import com.alvotro.manager.audit.core.db.AuditCustomFeePaymentEntity
import com.alvotro.manager.audit.detail.edit.CustomFeeEditSheet
import com.alvotro.manager.audit.detail.section.sectionCustomFee_bind
import kotlinx.coroutines.flow.FlowCollector

/**
 * 自定义费用段采集器：绑定自定义费用列表与支付记录，并传入 VM 的更新与删除。
 */
class CustomFeeSectionCollector(
    private val activity: AuditDayDetailActivity,
    private val context: AuditDayDetailActivity
) : FlowCollector<Pair<List<AuditCustomFeeEntity>, List<AuditCustomFeePaymentEntity>>> {
    override suspend fun emit(value: Pair<List<AuditCustomFeeEntity>, List<AuditCustomFeePaymentEntity>>) {
        val (list, payments) = value
        // The lambda receives a fee and its existing payment from the binder. Accounts are read
        // when the lambda runs, not when the section is bound, so the sheet gets the view model's
        // current accounts value.
        sectionCustomFee_bind(
            activity.sectionCustomFee, context,
            list, payments
        ) { fee, existingPayment ->
            CustomFeeEditSheet.show(
                context,
                activity.viewModel.accounts.value,
                fee,
                existingPayment,
                { name, accountId, accountName, amount, serviceFee, remark ->
                    activity.viewModel.customFee_update(fee, existingPayment, name, accountId, accountName, amount, serviceFee, remark)
                },
                { activity.viewModel.customFee_delete(it) }
            )
        }
    }
}
