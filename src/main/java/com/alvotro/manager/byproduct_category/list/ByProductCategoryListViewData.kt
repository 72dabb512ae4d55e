/*
 * Builds and fills one card in a list of byproduct categories. createView makes a card holding a
 * row with the name and sort text, with the remark line below it. It stores the three text views
 * in the card's tag. bind casts that tag back, sets a click that passes the bound category to
 * onItemClick, and writes the name, the sort label and the remark. A blank remark, including one
 * that is only whitespace, shows a placeholder in italics with the outline color. Both branches
 * set the text, typeface and color, so each bind replaces whatever an earlier bind left on the
 * view.
 */
package com.alvotro.manager.byproduct_category.list

import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import com.dalsaren.dsl.core.cardBgAttr
import com.dalsaren.dsl.core.dp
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
import com.alvotro.manager.byproduct_category.model.ByProductCategory

/**
 * ByProductCategory 列表 ViewData
 */
class ByProductCategoryListViewData(
    val data: ByProductCategory,
    val onItemClick: (ByProductCategory) -> Unit
) : PxmlViewData<ByProductCategoryListViewData>(
    viewType1 = ByProductCategoryListViewData::class,
    createView = { parent ->
        val context = parent.context
        val tvName = MaterialTextView(context).apply {
            ensureId()
            // In Android layout params -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the name
            // fills the width and its height follows the text.
            lp(-1, -2)
            setTextAppearance(R.style.TextAppearance_Material3_TitleMedium)
            textColorAttr(R.attr.colorOnSurface)
            maxLines = 1
            // A long name stays on one line and is cut with an ellipsis at the end.
            ellipsize = TextUtils.TruncateAt.END
        }
        val tvSort = MaterialTextView(context).apply {
            ensureId()
            // Wrap-content in both directions keeps the sort label only as wide as its text.
            lp(-2, -2)
            setTextAppearance(R.style.TextAppearance_Material3_BodySmall)
            textColorAttr(R.attr.colorOnSurfaceVariant)
        }
        val tvRemark = MaterialTextView(context).apply {
            ensureId()
            lp(-1, -2)
            setTextAppearance(R.style.TextAppearance_Material3_BodySmall)
            textColorAttr(R.attr.colorOnSurfaceVariant)
            // The remark shows at most two lines before it is cut at the end.
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        // 名称与排序同一行
        val row = LinearLayout(context).apply {
            layoutParams = _lp.view(-1)
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Zero width with weight 1 gives the name whatever width tvSort leaves, so a long name
            // ellipsizes instead of pushing the sort label out of the row.
            addView(tvName, _lp.linear(0, -2, 1f))
            addView(tvSort)
        }
        val content = LinearLayout(context).apply {
            layoutParams = _lp.view(-1)
            orientation = LinearLayout.VERTICAL
            // 16 dp of padding on every side separates the text from the card edge.
            pad(16)
            addView(row)
            addView(tvRemark, _lp.linear(-1).apply {
                // The remark sits 4 dp below the name row.
                topMargin = 4.dp
            })
        }
        MaterialCardView(context).apply {
            ensureId()
            lp(-1, -2)
            margin(16, 6, 16, 6)
            cardBgAttr(R.attr.colorSurfaceContainer)
            radius = 16.dp.toFloat()
            // With zero elevation and zero stroke width, only the surface-container color sets the
            // card apart from the background.
            cardElevation = 0f
            strokeWidth = 0
            addView(content)
            // bind depends on this tag holding exactly these three views in this order, because it
            // casts root.tag back to VH.
            tag = VH(tvName, tvSort, tvRemark)
        }
    },
    bind = { _, root, _, _ ->
        val tag = root.tag as VH
        root.onClick { onItemClick(data) }
        tag.tvName.text = data.name
        tag.tvSort.text = "排序: ${data.sort}"
        val isEmpty = data.remark.isBlank()
        tag.tvRemark.text = if (isEmpty) "暂无备注" else data.remark
        tag.tvRemark.setTypeface(null, if (isEmpty) Typeface.ITALIC else Typeface.NORMAL)
        tag.tvRemark.textColorAttr(if (isEmpty) R.attr.colorOutline else R.attr.colorOnSurfaceVariant)
    }
) {
    // The category id is used as the item's identity, so two categories with the same id count as
    // one item.
    override val uniqueId: String = data.id.toString()
    // contentHash follows data.hashCode(), so any field that feeds that hash marks the item as
    // changed.
    override val contentHash: Int = data.hashCode()
}
