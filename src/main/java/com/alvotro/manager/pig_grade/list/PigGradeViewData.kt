/*
 * Describes one list row for a PigGrade. createView builds a card with a name and sort row above a
 * remark line, and stores the three text views in the root's tag. bind reads that tag back and
 * fills in the name, a "排序: " sort label and the remark. It also re-registers the click so that it
 * carries the row's current data. A blank remark shows the placeholder 暂无备注 in italic with the
 * outline colour; otherwise the remark is shown normally in the variant colour. uniqueId and
 * contentHash identify the row and its content.
 */
package com.alvotro.manager.pig_grade.list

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
import com.alvotro.manager.pig_grade.model.PigGrade

class PigGradeViewData(val data: PigGrade, val onItemClick: (PigGrade) -> Unit) :
    PxmlViewData<PigGradeViewData>(
    viewType1 = PigGradeViewData::class,
    createView = { ctx ->
        val context = ctx.context
        val tvName = MaterialTextView(context).apply {
            ensureId()
            // Width -1 and height -2 are Android's MATCH_PARENT and WRAP_CONTENT values; the same
            // pair recurs below.
            lp(-1, -2)
            setTextAppearance(R.style.TextAppearance_Material3_TitleMedium)
            textColorAttr(com.google.android.material.R.attr.colorOnSurface)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        val tvSort = MaterialTextView(context).apply {
            ensureId()
            lp(-2, -2)
            setTextAppearance(R.style.TextAppearance_Material3_BodySmall)
            textColorAttr(com.google.android.material.R.attr.colorOnSurfaceVariant)
        }
        val tvRemark = MaterialTextView(context).apply {
            ensureId()
            lp(-1, -2)
            setTextAppearance(R.style.TextAppearance_Material3_BodySmall)
            textColorAttr(com.google.android.material.R.attr.colorOnSurfaceVariant)
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        val topRow = LinearLayout(context).apply {
            layoutParams = _lp.view(-1)
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Zero width with weight 1 gives the name all the space tvSort leaves over, so a long
            // name is cut with an ellipsis instead of pushing the sort label off the row.
            addView(tvName, _lp.linear(0, -2, 1f))
            addView(tvSort)
        }
        val cardContent = LinearLayout(context).apply {
            layoutParams = _lp.view(-1)
            orientation = LinearLayout.VERTICAL
            pad(16)
            addView(topRow)
            addView(
                tvRemark,
                _lp.linear(-1).apply { topMargin = 4.dp }
            )
        }
        MaterialCardView(context).apply {
            ensureId()
            lp(-1, -2)
            margin(16, 6, 16, 6)
            cardBgAttr(com.google.android.material.R.attr.colorSurfaceContainer)
            radius = 16.dp.toFloat()
            cardElevation = 0f
            strokeWidth = 0
            addView(cardContent)
            // bind casts root.tag back with as, so every root must come from this createView or
            // the cast throws.
            tag = VH(tvName, tvSort, tvRemark)
        }
    },
    bind = { _, root, _, _ ->
        val vh = root.tag as VH
        root.onClick { onItemClick(data) }
        vh.tvName.text = data.name
        vh.tvSort.text = "排序: ${data.sort}"
        val hasRemark = data.remark.isNotBlank()
        vh.tvRemark.text = if (hasRemark) data.remark else "暂无备注"
        vh.tvRemark.setTypeface(null, if (hasRemark) Typeface.NORMAL else Typeface.ITALIC)
        vh.tvRemark.textColorAttr(
            if (hasRemark) com.google.android.material.R.attr.colorOnSurfaceVariant
            else com.google.android.material.R.attr.colorOutline
        )
    }
) {
    override val uniqueId: String = data.id.toString()
    // The onItemClick callback is not part of this hash, so a new callback with equal data yields
    // the same value.
    override val contentHash: Int = data.hashCode()
}
