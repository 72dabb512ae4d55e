/*
 * Builds and fills one customer section of a sales order detail list. createView makes a
 * PigTableSection with four columns (name, count, weight, amount) and a trailer that holds a
 * totals row above a paid/owed row. It stores the trailer views in a VH set as the section's tag.
 * bind reads that tag back, so it depends on createView having made the view. On each bind it
 * clears the rows and adds one row per line item, then fills the trailer from the detail. uniqueId
 * and contentHash both come from the CustomerDetail.
 */
package com.alvotro.manager.sales.detail

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.list.PxmlViewData
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.R
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.sales.core.model.CustomerDetail
import com.alvotro.manager.sales.core.model.LineItemType
import com.alvotro.manager.sales.core.model.PricingEngine
import com.alvotro.manager.widget.form.PigTableSection
import com.alvotro.manager.widget.form.col

/**
 * 销售单详情中的一个客户：明细行、合计、已收与欠款。
 * 标题操作和明细行打开编辑，已收/欠款行打开收款。
 */
class CustomerItemViewData(
    val detail: CustomerDetail,
    val onEdit: (CustomerDetail) -> Unit,
    val onPayment: (CustomerDetail) -> Unit,
) : PxmlViewData<CustomerItemViewData>(
    "CustomerItem",
    createView = { parent ->
        val ctx = parent.context
        fun cell() = MaterialTextView(ctx).apply { ensureId(); maxLines = 1 }
        val section = PigTableSection(ctx).apply {
            ensureId()
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The column widths 48, 72 and 88 are the same numbers given to the totals cells in
            // the trailer, so change both places together to keep the totals under their columns.
            setColumns(col("品名"), col("数量", 48).gravityEnd(), col("重量", 72).gravityEnd(), col("金额", 88).gravityEnd())
            // The header action is shown on every section, and bind points its click at onEdit for
            // the bound detail.
            sectionHeader.setActionIcon(com.alvotro.manager.sales.R.drawable.ic_person_24dp)
            sectionHeader.setActionVisible(true)
        }
        val trailerCount = cell().apply { gravity = Gravity.END }
        val trailerWeight = cell().apply { gravity = Gravity.END }
        val trailerAmount = cell().apply { gravity = Gravity.END }.textColorAttr(androidx.appcompat.R.attr.colorPrimary)
        val trailerPaid = cell()
        val trailerOwed = cell()
        val iconOwed = ImageView(ctx).apply { ensureId() }
        val totals = LinearLayout(ctx).apply {
            gravity = Gravity.CENTER_VERTICAL
            // Zero width with weight 1 lets the "合计" label take all the space the three
            // fixed-width totals cells leave, the same share the name column gets.
            addView(cell().apply { text = "合计" }, _lp.linear(0, weight = 1f))
            addView(trailerCount, _lp.linear(48))
            addView(trailerWeight, _lp.linear(72))
            addView(trailerAmount, _lp.linear(88))
        }
        val payments = LinearLayout(ctx).apply {
            ensureId()
            // END gravity pushes the paid text, owed icon and owed text to the trailing edge as
            // one group.
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
            addView(trailerPaid, _lp.linear())
            // bind swaps this icon's drawable on totalOwed > 0, and the margins set it apart from
            // the paid text before it.
            addView(iconOwed, _lp.linear(14, 14).apply { marginStart = 12.dp; marginEnd = 4.dp })
            addView(trailerOwed, _lp.linear())
        }
        section.setTrailer(LinearLayout(ctx).apply {
            // The totals row and the payments row are stacked vertically, and the payments row
            // gets extra top padding.
            orientation = LinearLayout.VERTICAL
            pad(0, 4, 0, 4)
            addView(totals, _lp.linear(ViewGroup.LayoutParams.MATCH_PARENT))
            addView(payments.pad(0, 8, 0, 0), _lp.linear(ViewGroup.LayoutParams.MATCH_PARENT))
        })
        section.tag = VH(section, trailerCount, trailerWeight, trailerAmount, trailerPaid, trailerOwed, iconOwed)
        section
    },
    bind = { data, root, _, _ ->
        val vh = root.tag as VH
        val d = data.detail
        vh.section.sectionHeader.setTitle(d.customerName.ifBlank { "未选择客户" })
        vh.section.sectionHeader.onActionClick = { data.onEdit(d) }
        vh.section.clearRows()
        vh.section.setEmpty(d.lineItems.isEmpty())
        val ctx = root.context
        d.lineItems.forEach { item ->
            val amount = PricingEngine.calculate(PricingEngine.PricingInput(
                item.headCount, item.grossWeight, item.unitPrice, item.shrinkageRate, item.hookWeight)).amount
            // Carcass lines show only gradeOrCategoryName. Other lines join the non-blank names
            // with "·", so category "X" with grade "Y" gives "X·Y", and a blank category gives
            // just "Y".
            val name = if (item.type == LineItemType.CARCASS) item.gradeOrCategoryName
                else listOf(item.categoryName, item.gradeOrCategoryName).filter { it.isNotBlank() }.joinToString("·")
            // A row click sends the whole CustomerDetail to onEdit, the same target as the header
            // action, not a single line item.
            vh.section.addRow(
                MaterialTextView(ctx).apply { ensureId(); text = name; maxLines = 1 },
                MaterialTextView(ctx).apply { ensureId(); text = formatHeadCount(item.headCount) },
                MaterialTextView(ctx).apply { ensureId(); text = formatWeightValue(item.grossWeight) },
                MaterialTextView(ctx).apply {
                    // Only the shown cell is negated. The trailer amount is d.totalAmount as
                    // supplied, while the count and weight totals are sums over the line items.
                    ensureId()
                    // Agent lines lower the customer's total, as in SalesRepository
                    text = formatMoneyValue(if (item.type == LineItemType.BYPRODUCT_AGENT) -amount else amount)
                },
                onRowClick = { data.onEdit(d) },
            )
        }
        vh.trailerCount.text = formatHeadCount(d.lineItems.sumOf { it.headCount })
        vh.trailerWeight.text = formatWeightValue(d.lineItems.sumOf { it.grossWeight })
        vh.trailerAmount.text = formatMoneyValue(d.totalAmount)
        vh.trailerPaid.text = "已收 ${formatMoneyValue(d.totalPaid)}"
        vh.trailerOwed.text = "欠 ${formatMoneyValue(d.totalOwed)}"
        vh.trailerOwed.textColorAttr(if (d.totalOwed > 0) androidx.appcompat.R.attr.colorError else R.attr.colorOnSurfaceVariant)
        vh.iconOwed.setImageResource(
            if (d.totalOwed > 0) com.alvotro.manager.sales.R.drawable.ic_pending_14dp
            else com.alvotro.manager.sales.R.drawable.ic_check_circle_14dp
        )
        (vh.trailerPaid.parent as LinearLayout).onClick { data.onPayment(d) }
    },
) {
    // contentHash follows the detail's hashCode, so the onEdit and onPayment callbacks play no
    // part in it.
    override val uniqueId: String = detail.id
    override val contentHash: Int = detail.hashCode()

    // formatHeadCount compares the value with its Long truncation. -2.0 gives "-2". NaN never
    // equals itself, so it prints "NaN". A value past the Long range saturates in toLong, fails
    // the comparison and prints through toString, for example "1.0E19".
    companion object {
        // 3.0 → "3", 2.5 → "2.5"
        private fun formatHeadCount(count: Double): String =
            if (count == count.toLong().toDouble()) count.toLong().toString() else count.toString()
    }
}
