/*
 * Opens a bottom sheet prefilled from a Customer and returns the edited fields through a callback.
 * showEdit packs the customer and callback into Ctx, which _bsheet hands to onBind to fill the
 * inputs and to onConfirm to read, validate and report them.
 */
package com.alvotro.manager.customer.detail

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalsaren.dsl.core.BSheetEnv
import com.dalsaren.dsl.core._bsheet
import com.alvotro.manager.customer.databinding.CustomerEditContentBinding
import com.alvotro.manager.customer.model.Customer

/**
 * 编辑客户底部弹窗。
 *
 * 复用 _bsheet + customer_edit_content 布局。
 */
object CustomerEditBottomSheet {

    /**
     * Payment term choices in days.
     */
    private val TERM_OPTIONS = listOf(7, 15, 30, 60, 90)

    /**
     * Carries the customer and the result callback, so the shared bind and confirm functions get
     * per-call state.
     */
    private data class Ctx(
        val customer: Customer,
        val onResult: (id: String, name: String, phone: String, region: String, remark: String, paymentTermDays: Int) -> Unit,
    )

    /**
     * 显示编辑客户弹窗。
     */
    fun showEdit(
        host: AppCompatActivity,
        customer: Customer,
        onConfirm: (id: String, name: String, phone: String, region: String, remark: String, paymentTermDays: Int) -> Unit,
    ) {
        val ctx = Ctx(customer = customer, onResult = onConfirm)
        _bsheet.show(
            host = host,
            ctx = ctx,
            bindingClass = CustomerEditContentBinding::class,
            title = "编辑客户",
            onBind = ::onBind,
            onConfirm = ::onConfirm,
        )
    }

    private fun onBind(env: BSheetEnv, ctx: Ctx, item: CustomerEditContentBinding) {
        item.itemCustomerName.setText(ctx.customer.name)
        item.itemPhone.setText(ctx.customer.phone)
        item.itemRegion.setText(ctx.customer.region)
        item.itemRemark.setText(ctx.customer.remark)
        // Preselects the customer's current term among TERM_OPTIONS and labels each option, so 15
        // shows as 15天.
        item.itemPaymentTerm.setup(ctx.customer.paymentTermDays, TERM_OPTIONS) { "${it}天" }
        item.itemCustomerName.requestInputFocus()
    }

    private fun onConfirm(env: BSheetEnv, ctx: Ctx, item: CustomerEditContentBinding): Boolean {
        // Trimming first turns whitespace-only input into an empty string that fails the blank
        // checks below.
        val name = item.itemCustomerName.text.trim().toString()
        val phone = item.itemPhone.text.trim().toString()
        val region = item.itemRegion.text.trim().toString()
        val remark = item.itemRemark.text.trim().toString()
        // Falls back to 30 days when the picker reports no selection.
        val term = item.itemPaymentTerm.getSelected<Int>() ?: 30
        val context = item.root.context

        // Name and phone are required; each failure shows a toast and returns false before
        // onResult runs, so no update is sent.
        if (name.isBlank()) { Toast.makeText(context, "客户名称不能为空", Toast.LENGTH_SHORT).show(); return false }
        if (phone.isBlank()) { Toast.makeText(context, "手机不能为空", Toast.LENGTH_SHORT).show(); return false }

        // The id comes from the original customer rather than the form, so the edit always targets
        // the same record.
        ctx.onResult(ctx.customer.id, name, phone, region, remark, term)
        return true
    }
}
