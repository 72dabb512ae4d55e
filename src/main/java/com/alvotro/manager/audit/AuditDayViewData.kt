/*
 * Builds and fills one list row that sums up a single audit day. On the left is a rounded badge
 * showing the month and the day. On the right are three lines with the purchase, slaughter and
 * sales counts. createView builds the card once and stores its text views in a VH on the card's
 * tag. bind then casts that tag back, so a view must come from createView before bind can fill it.
 * bind also sets the card's click to hand this row's item to onItemClick.
 */
package com.alvotro.manager.audit

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import com.dalsaren.dsl.core.cardBgAttr
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.list.PxmlViewData
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.margin
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.audit.core.model.AuditDayListItem

/**
 * bind splits data.date on "-". For "A-3-9" it shows "3月" and "9". With fewer than two fields the
 * month is blank, and with fewer than three the day is blank.
 */
class AuditDayViewData(
    val data: AuditDayListItem,
    val onItemClick: (AuditDayListItem) -> Unit
) : PxmlViewData<AuditDayViewData>(
    viewType1 = AuditDayViewData::class,
    createView = { parent ->
        val context = parent.context

        val tvMonth = MaterialTextView(context)
        tvMonth.ensureId()
        tvMonth.lp(-2, -2)
        tvMonth.setTextAppearance(R.style.TextAppearance_Material3_LabelSmall)
        tvMonth.textColorAttr(R.attr.colorOnPrimaryContainer)
        tvMonth.gravity = Gravity.CENTER

        val tvDay = MaterialTextView(context)
        tvDay.ensureId()
        tvDay.lp(-2, -2)
        tvDay.setTextAppearance(R.style.TextAppearance_Material3_HeadlineSmall)
        tvDay.textColorAttr(R.attr.colorOnPrimaryContainer)
        tvDay.setTypeface(null, Typeface.BOLD)
        tvDay.gravity = Gravity.CENTER

        val dateBox = LinearLayout(context)
        dateBox.ensureId()
        dateBox.orientation = LinearLayout.VERTICAL
        dateBox.gravity = Gravity.CENTER
        dateBox.layoutParams = _lp.linear(56, -1)
        dateBox.pad(top = 8, bottom = 8)
        dateBox.background = GradientDrawable().apply {
            // 12.dp is turned into a float because GradientDrawable takes its corner radius in
            // pixels as a float.
            setCornerRadius(12.dp.toFloat())
            // The colour is read from the theme attribute through the parent, so the badge follows
            // the current Material theme.
            setColor(parent.materialColor(R.attr.colorPrimaryContainer))
        }
        dateBox.addView(tvMonth)
        dateBox.addView(tvDay)

        val tvPurchase = MaterialTextView(context)
        tvPurchase.ensureId()
        tvPurchase.lp(-2, -2)
        tvPurchase.setTextAppearance(R.style.TextAppearance_Material3_BodyMedium)
        tvPurchase.textColorAttr(R.attr.colorOnSurface)

        val tvSlaughter = MaterialTextView(context)
        tvSlaughter.ensureId()
        tvSlaughter.layoutParams = _lp.linear().apply { topMargin = 2.dp }
        tvSlaughter.setTextAppearance(R.style.TextAppearance_Material3_BodyMedium)
        tvSlaughter.textColorAttr(R.attr.colorOnSurface)

        val tvSales = MaterialTextView(context)
        tvSales.ensureId()
        tvSales.layoutParams = _lp.linear().apply { topMargin = 2.dp }
        tvSales.setTextAppearance(R.style.TextAppearance_Material3_BodyMedium)
        tvSales.textColorAttr(R.attr.colorOnSurface)

        val info = LinearLayout(context)
        info.orientation = LinearLayout.VERTICAL
        info.layoutParams = _lp.linear(0, -2, 1f).apply {
            // The width is 0 with weight 1, so this column takes whatever row width is left after
            // the date badge.
            marginStart = 12.dp
            // This centres the text column against the badge's height inside the horizontal row.
            gravity = Gravity.CENTER_VERTICAL
        }
        info.gravity = Gravity.CENTER_VERTICAL
        info.addView(tvPurchase)
        info.addView(tvSlaughter)
        info.addView(tvSales)

        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.pad(12)
        row.addView(dateBox)
        row.addView(info)

        val card = MaterialCardView(context)
        card.ensureId()
        card.lp(-1, -2)
        card.margin(16, 4, 16, 4)
        card.cardBgAttr(R.attr.colorSurfaceContainer)
        card.radius = 16.dp.toFloat()
        card.cardElevation = 0f
        card.strokeWidth = 0
        card.addView(row)
        // The holder is read back from the tag when binding
        card.tag = VH(
            tvMonth = tvMonth,
            tvDay = tvDay,
            tvPurchase = tvPurchase,
            tvSlaughter = tvSlaughter,
            tvSales = tvSales
        )
        card
    },
    bind = { _, root, _, _ ->
        val vh = root.tag as VH
        root.onClick { onItemClick(data) }

        val parts = data.date.split("-")
        vh.tvMonth.text = if (parts.size >= 2) "${parts[1]}月" else ""
        vh.tvDay.text = if (parts.size >= 3) parts[2] else ""

        vh.tvPurchase.text = "采购 ${data.purchaseCount} 笔"
        vh.tvSlaughter.text = "屠宰 ${data.slaughterCount} 头"
        vh.tvSales.text = "销售 ${data.salesCount} 笔"
    }
) {
    // The row is keyed by its date string, so items that share a date get the same id.
    override val uniqueId: String = data.date
    // The content hash comes from the item itself, so a change in any field of the item changes
    // this value.
    override val contentHash: Int = data.hashCode()
}
