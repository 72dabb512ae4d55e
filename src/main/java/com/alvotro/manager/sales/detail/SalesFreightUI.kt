/*
 * Renders the freight payment section of the sales detail screen and runs the sheets that add,
 * edit or delete freight payments. setup must run first: it sets the columns, links the header
 * action to the add sheet and builds the summary trailer that later renders fill. Each row opens
 * the edit sheet for its payment. Both sheets take accounts from the view model's current
 * settlement account list, turn the entered yuan into cents, hand the write to the view model and
 * report the result by toast.
 */
package com.alvotro.manager.sales.detail

import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.R
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.account.core.model.SettlementAccount
import com.alvotro.manager.sales.core.model.FreightPayment
import com.alvotro.manager.sales.databinding.SalesDetailFragmentBinding
import com.alvotro.manager.sales.databinding.SalesFreightPaymentAddBsheetBinding
import com.alvotro.manager.widget.form.col

/**
 * Owns the freight payment section: rendering rows and the two bsheets (add / edit).
 */
internal class SalesFreightUI(
    private val fragment: Fragment,
    private val binding: SalesDetailFragmentBinding,
    private val viewModel: SalesDetailViewModel,
    private val bsheetHost: Fragment,
    private val orderId: () -> String?,
) {
    /**
     * Set only in setup, and freightPayment_renderRows reads it, so a render before setup throws
     * because the property is lateinit.
     */
    private lateinit var summaryTv: TextView

    fun setup() {
        binding.sectionFreightPayments.setColumns(
            col("日期", widthDp = 80),
            col("账户", widthDp = 64),
            col("金额", weight = 1f).gravityEnd(),
        )
        binding.sectionFreightPayments.sectionHeader.setOnActionClick { freightPaymentAdd_show() }
        val ctx = fragment.requireContext()
        val summary = MaterialTextView(ctx)
        summary.ensureId()
        summary.layoutParams = _lp.linear(-1)
        summary.gravity = Gravity.END
        summaryTv = summary.pad(0, 8, 4, 4).textColorAttr(R.attr.colorOnSurfaceVariant)
        binding.sectionFreightPayments.setTrailer(summaryTv)
        // Stays hidden until a render finds a positive total.
        binding.sectionFreightPayments.setTrailerVisible(false)
    }

    fun freightPayment_renderRows(payments: List<FreightPayment>) {
        // Each call starts from an empty section, so the caller must pass the full current list.
        // An empty list shows the empty state and hides the trailer.
        binding.sectionFreightPayments.clearRows()
        binding.sectionFreightPayments.setEmpty(payments.isEmpty())
        // Amounts are whole cents, because the sheets multiply yuan by 100. For example, payments
        // of 1500 and 2500 give 4000, which the trailer shows through formatMoneyValue.
        val totalPaid = payments.sumOf { it.amount }
        val ctx = fragment.requireContext()

        payments.forEach { p ->
            binding.sectionFreightPayments.addRow(
                MaterialTextView(ctx).apply { ensureId(); text = formatDate(p.dateMs) },
                MaterialTextView(ctx).apply { ensureId(); text = p.accountName; maxLines = 1 },
                MaterialTextView(ctx).apply {
                    ensureId()
                    text = formatMoneyValue(p.amount)
                    setTypeface(typeface, Typeface.BOLD)
                }.textColorAttr(androidx.appcompat.R.attr.colorPrimary),
                onRowClick = { freightPaymentEdit_show(p) },
            )
        }

        // A zero total, which includes an empty list, hides the trailer instead of showing a zero
        // sum.
        if (totalPaid > 0L) {
            summaryTv.text = "运费实付合计 ${formatMoneyValue(totalPaid)}"
            binding.sectionFreightPayments.setTrailerVisible(true)
        } else {
            binding.sectionFreightPayments.setTrailerVisible(false)
        }
    }

    // ── 添加运费支付 bsheet ──

    private fun freightPaymentAdd_show() {
        // With no order id the sheet does not open at all.
        val currentOrderId = orderId() ?: return
        _bsheet.show(
            bsheetHost,
            Unit,
            SalesFreightPaymentAddBsheetBinding::class,
            "添加运费支付",
            { _, _, b ->
                b.fivDate.date = System.currentTimeMillis()
                // The list is read once, when the sheet opens. If it is empty at that moment there
                // is nothing to pick.
                val accounts = viewModel.settlementAccount_readManyFlow.value
                b.fivAccount.setup(null, accounts, { it.name })
            },
            { _, _, b ->
                val account = b.fivAccount.getSelected<SettlementAccount>() ?: return@show false
                val amountYuan = b.fivAmount.text.toDoubleOrNull() ?: 0.0
                // A zero, negative or unparseable amount returns false before any write, the same
                // way a missing account does.
                if (amountYuan <= 0) return@show false
                // Converts yuan to cents, rounded to the nearest cent: 12.5 becomes 1250. Rounding
                // also lifts a product that falls a hair below a whole cent because of binary
                // float error.
                val amountCent = Math.round(amountYuan * 100)
                // A missing date, 0 or negative, falls back to the current time.
                val dateVal = b.fivDate.date.let { if (it <= 0L) System.currentTimeMillis() else it }
                viewModel.freightPayment_create(
                    currentOrderId, account.id, account.name, amountCent,
                    dateMs = dateVal,
                    remark = b.fivRemark.text,
                    onSuccess = {
                        Toast.makeText(fragment.requireContext(), "运费支付已添加", Toast.LENGTH_SHORT).show()
                    },
                    onError = { msg -> Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show() },
                )
                // Returns true as soon as the create starts, before its callbacks run. Success or
                // failure shows only as a toast.
                true
            },
        )
    }

    // ── 编辑运费支付 bsheet ──

    private fun freightPaymentEdit_show(payment: FreightPayment) {
        val currentOrderId = orderId() ?: return
        // Uses the add sheet's form, prefilled from the payment. Saving runs create and then
        // delete, and the third callback deletes the payment with no replacement.
        _bsheet.show(
            bsheetHost,
            Unit,
            SalesFreightPaymentAddBsheetBinding::class,
            "编辑运费支付",
            { _, _, b ->
                b.fivDate.date = if (payment.dateMs > 0L) payment.dateMs else System.currentTimeMillis()
                val accounts = viewModel.settlementAccount_readManyFlow.value
                // Matched by id in the current list. If that account no longer exists, nothing is
                // preselected and the user has to pick one.
                val selectedAccount = accounts.find { it.id == payment.accountId }
                b.fivAccount.setup(selectedAccount, accounts, { it.name })
                b.fivAmount.text = formatMoneyValue(payment.amount)
                b.fivRemark.text = payment.remark
            },
            { _, _, b ->
                val account = b.fivAccount.getSelected<SettlementAccount>() ?: return@show false
                val amountYuan = b.fivAmount.text.toDoubleOrNull() ?: 0.0
                if (amountYuan <= 0) return@show false
                // Same cents conversion as in the add sheet.
                val amountCent = Math.round(amountYuan * 100)
                val dateVal = b.fivDate.date.let { if (it <= 0L) System.currentTimeMillis() else it }
                // The old record is deleted only after the new one is created, so a failed create
                // keeps the old record.
                val remark = b.fivRemark.text
                // 先创建新记录再删旧记录
                viewModel.freightPayment_create(
                    currentOrderId, account.id, account.name, amountCent,
                    dateMs = dateVal,
                    remark = remark,
                    onSuccess = {
                        viewModel.freightPayment_delete(payment.id,
                            onSuccess = {
                                Toast.makeText(fragment.requireContext(), "已更新", Toast.LENGTH_SHORT).show()
                            },
                            onError = { msg -> Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show() },
                        )
                    },
                    onError = { msg -> Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show() },
                )
                // Returned before either the create or the delete completes.
                true
            },
            { _, _, _ ->
                viewModel.freightPayment_delete(payment.id,
                    onSuccess = {
                        Toast.makeText(fragment.requireContext(), "已删除", Toast.LENGTH_SHORT).show()
                    },
                    onError = { msg -> Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show() },
                )
            },
        )
    }
}
