/*
 * Builds one card row of a month list. The constructor lambda creates the view tree once and
 * stores its five text views in a MonthVH on the root's tag. The bind lambda then reads that tag,
 * fills the text from an AuditMonthListItem and sends clicks to onItemClick. The month string is
 * split on "-": the first part gets a year suffix and the second a month suffix. A string with no
 * "-" fills only the year view and leaves the month view empty. uniqueId and contentHash let the
 * list match rows by month and spot changed data.
 */
package com.alvotro.manager.audit.month

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalsaren.dsl.core.ViewHolderStorage
import com.dalsaren.dsl.core.cardBgAttr
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.list.LifecycleLaunch
import com.dalsaren.dsl.list.PxmlViewData
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.margin
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.audit.core.model.AuditMonthListItem

/**
 * Each instance pairs one item with its click callback, so a new instance is needed when either
 * changes.
 */
class AuditMonthViewData(
    val data: AuditMonthListItem,
    val onItemClick: (AuditMonthListItem) -> Unit,
) : PxmlViewData<AuditMonthViewData>(
  AuditMonthViewData::class,
  { parent: ViewGroup ->
    val context = parent.context
    val tvYear = MaterialTextView(context).apply {
      ensureId()
      // -2 is WRAP_CONTENT in Android layout params, so the label sizes to its text.
      lp(-2, -2)
      setTextAppearance(R.style.TextAppearance_Material3_LabelSmall)
      textColorAttr(R.attr.colorOnPrimaryContainer)
      gravity = Gravity.CENTER
    }
    val tvMonth = MaterialTextView(context).apply {
      ensureId()
      lp(-2, -2)
      setTextAppearance(R.style.TextAppearance_Material3_HeadlineSmall)
      textColorAttr(R.attr.colorOnPrimaryContainer)
      setTypeface(null, Typeface.BOLD)
      gravity = Gravity.CENTER
    }
    val yearBox = LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      gravity = Gravity.CENTER
      // Width 56 and height -1 (MATCH_PARENT) give a fixed-width tile that stretches to the row
      // height.
      layoutParams = _lp.linear(56, -1)
      pad(top = 8, bottom = 8)
      background = GradientDrawable().apply {
        cornerRadius = 12.dp.toFloat()
        // The colour is read from the parent's theme attribute once, when the view is built, not
        // on each bind.
        setColor(parent.materialColor(R.attr.colorPrimaryContainer))
      }
      addView(tvYear)
      addView(tvMonth)
    }
    val tvPurchase = MaterialTextView(context).apply {
      ensureId()
      lp(-2, -2)
      setTextAppearance(R.style.TextAppearance_Material3_BodyMedium)
      textColorAttr(R.attr.colorOnSurface)
    }
    val tvSlaughter = MaterialTextView(context).apply {
      ensureId()
      // The 2dp top margin spaces this line below the purchase line; tvSales repeats it below this
      // one.
      layoutParams = _lp.linear().let { lp ->
        lp.topMargin = 2.dp
        lp
      }
      setTextAppearance(R.style.TextAppearance_Material3_BodyMedium)
      textColorAttr(R.attr.colorOnSurface)
    }
    val tvSales = MaterialTextView(context).apply {
      ensureId()
      layoutParams = _lp.linear().let { lp ->
        lp.topMargin = 2.dp
        lp
      }
      setTextAppearance(R.style.TextAppearance_Material3_BodyMedium)
      textColorAttr(R.attr.colorOnSurface)
    }
    val infoColumn = LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      // Width 0 with weight 1f makes this column take all space left after yearBox, so long text
      // cannot push the tile aside.
      layoutParams = _lp.linear(0, -2, 1f).let { lp ->
        lp.marginStart = 12.dp
        lp.gravity = Gravity.CENTER_VERTICAL
        lp
      }
      gravity = Gravity.CENTER_VERTICAL
      addView(tvPurchase)
      addView(tvSlaughter)
      addView(tvSales)
    }
    val row = LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      pad(12)
      addView(yearBox)
      addView(infoColumn)
    }
    /**
     * The card is the lambda's last expression and so becomes the root view passed later to bind.
     */
    MaterialCardView(context).apply {
      ensureId()
      lp(-1, -2)
      margin(16, 4, 16, 4)
      cardBgAttr(R.attr.colorSurfaceContainer)
      radius = 16.dp.toFloat()
      // No elevation and no stroke leave only the surface-container colour to set the card apart
      // from the background.
      cardElevation = 0f
      strokeWidth = 0
      addView(row)
      // The root view carries its text views for binding
      tag = MonthVH(tvYear, tvMonth, tvPurchase, tvSlaughter, tvSales)
    }
  },
  bind = { _, root: View, _: LifecycleLaunch, _: ViewHolderStorage ->
    val vh = root.tag as MonthVH
    root.onClick { onItemClick(data) }
    val parts = data.month.split("-")
    vh.tvYear.text = if (parts.isNotEmpty()) "${parts[0]}年" else ""
    vh.tvMonth.text = if (parts.size >= 2) "${parts[1]}月" else ""
    vh.tvPurchase.text = "采购 ${data.purchaseCount} 单"
    vh.tvSlaughter.text = "屠宰 ${data.slaughterCount} 头"
    vh.tvSales.text = "销售 ${data.salesCount} 单"
  },
) {
  // Rows are matched by month alone, so two items with the same month string share one identity.
  override val uniqueId: String = data.month
  // A change in the item's hashCode marks the row as changed, so it is bound again.
  override val contentHash: Int = data.hashCode()
}
