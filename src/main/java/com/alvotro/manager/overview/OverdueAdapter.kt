/*
 * Turns a fixed list of overdue-customer records into RecyclerView rows whose views are built in
 * code rather than inflated from XML. onCreateViewHolder assembles one row layout and hands its
 * four text views to a VH. onBindViewHolder later fills those same views from the record at the
 * given position. The list is taken once at construction and never changed, so showing new data
 * means constructing a new adapter.
 */
package com.alvotro.manager.overview

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.margin
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.sales.core.model.OverdueInfo

// ============================================================
// 逾期客户 RecyclerView Adapter（pxml 工厂直建，无 XML）
// ============================================================
internal class OverdueAdapter(
    private val items: List<OverdueInfo>
) : RecyclerView.Adapter<OverdueAdapter.VH>() {

    /**
     * Keeps direct references to the row's labels so that binding never has to search the view
     * tree.
     */
    class VH(
        val root: View,
        val nameLabel: TextView,
        val amountLabel: TextView,
        val daysLabel: TextView,
        val dateLabel: TextView
    ) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val ctx = parent.context
        val name = MaterialTextView(ctx).apply {
            ensureId()
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(materialColor(com.google.android.material.R.attr.colorOnSurface))
        }
        val days = MaterialTextView(ctx).apply {
            ensureId()
            textSize = 14f
            setTextColor(materialColor(androidx.appcompat.R.attr.colorError))
        }

        // 客户名与逾期天数同一行，客户名占满剩余宽度
        val row = LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.HORIZONTAL
            lp(MATCH_PARENT)
            gravity = Gravity.CENTER_VERTICAL
            addView(name, _lp.linear(MATCH_PARENT, weight = 1f))
            // Added without layout params, so the days label gets the parent's default
            // wrap-content size and stays at the row's end.
            addView(days)
        }

        val amount = MaterialTextView(ctx).apply {
            ensureId()
            textSize = 14f
            setTextColor(materialColor(com.google.android.material.R.attr.colorOnSurfaceVariant))
        }
        val date = MaterialTextView(ctx).apply {
            ensureId()
            textSize = 12f
            setTextColor(materialColor(com.google.android.material.R.attr.colorOnSurfaceVariant))
        }

        val root = LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            lp(MATCH_PARENT)
            pad(16, 12, 16, 12)
            addView(row)
            addView(amount.margin(top = 4))
            addView(date.margin(top = 2))
        }

        /**
         * The labels are passed by position and are all TextViews, so the argument order must
         * match VH's parameters. Swapping amount and days would still compile but would show each
         * text in the other's size and color.
         */
        return VH(root, name, amount, days, date)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.nameLabel.text = item.customerName
        // Money formatting is delegated to OverviewViewModel.formatMoney, so the amount's format
        // follows any change made there.
        holder.amountLabel.text = "欠款 ${OverviewViewModel.formatMoney(item.owedAmount)}"
        holder.daysLabel.text = "逾期${item.overdueDays}天"
        holder.dateLabel.text = "最早订单 ${item.earliestOrderDate}"
    }

    override fun getItemCount() = items.size
}
