/*
 * Describes one row of the carcass grade list as a flat card showing the grade's name, sort order
 * and remark. createView builds the views once and stores the three text views as a VH in the
 * card's tag. bind casts that tag back, fills the texts and sets the click, so bind needs a root
 * made by createView. uniqueId and contentHash come from the wrapped grade.
 */
package com.alvotro.manager.carcass_grade.list

import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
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
import com.alvotro.manager.carcass_grade.model.CarcassGrade
import com.alvotro.manager.pig_grade.list.VH

/**
 * 胴体等级列表项UI数据类
 */
class CarcassGradeViewData(
    val data: CarcassGrade,
    val onItemClick: (CarcassGrade) -> Unit
) : PxmlViewData<CarcassGradeViewData>(
    CarcassGradeViewData::class,

    createView = { parent ->
        val context = parent.context

        // ──────────── 信息区 ────────────

        // 等级名称
        val name = MaterialTextView(context).apply {
            ensureId()
            lp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextAppearance(R.style.TextAppearance_Material3_TitleMedium)
            textColorAttr(R.attr.colorOnSurface)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }

        // 排序标签  "排序: N"
        val sort = MaterialTextView(context).apply {
            ensureId()
            lp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextAppearance(R.style.TextAppearance_Material3_BodySmall)
            textColorAttr(R.attr.colorOnSurfaceVariant)
        }

        // 第一行: 名称 + 排序
        val line1 = LinearLayout(context).apply {
            layoutParams = _lp.view(ViewGroup.LayoutParams.MATCH_PARENT)
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Width 0 with weight 1 gives the name only the space the sort label leaves, so a long
            // name is cut with an ellipsis instead of pushing the label off the row.
            addView(name, _lp.linear(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))  // 占满剩余空间
            addView(sort)
        }

        // 备注 (多行)
        val remark = MaterialTextView(context).apply {
            ensureId()
            lp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextAppearance(R.style.TextAppearance_Material3_BodySmall)
            textColorAttr(R.attr.colorOnSurfaceVariant)
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }

        // 信息区布局（垂直）
        val infoArea = LinearLayout(context).apply {
            layoutParams = _lp.view(ViewGroup.LayoutParams.MATCH_PARENT)
            orientation = LinearLayout.VERTICAL
            pad(16)    // 统一内边距
            addView(line1)
            // This 4dp gap separates the name row from the remark, while the 16dp padding on
            // infoArea frames both.
            addView(remark, _lp.linear(ViewGroup.LayoutParams.MATCH_PARENT).apply {
                topMargin = 4.dp
            })
        }

        // ──────────── 外层卡片 ────────────

        MaterialCardView(context).apply {
            ensureId()
            lp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            margin(16, 6, 16, 6)          // 左右 16dp，上下 6dp
            cardBgAttr(R.attr.colorSurfaceContainer)
            radius = 16.dp.toFloat()
            // With no elevation or stroke, the card stands apart only by its colorSurfaceContainer
            // background and 16dp radius.
            cardElevation = 0f
            strokeWidth = 0
            addView(infoArea)

            // tag → VH
            tag = VH(name, sort, remark)
        }
    },

    bind = { _, root, _, _ ->
        val vh = root.tag as VH

        root.onClick {
            // Set on every bind, so a click reports the grade bound most recently rather than one
            // captured at creation.
            onItemClick(data)
        }

        vh.tvName.text = data.name
        vh.tvSort.text = "排序: ${data.sort}"

        val hasRemark = data.remark.isNotBlank()
        vh.tvRemark.text = if (hasRemark) {
            // A remark of only spaces, such as "  ", counts as blank and gets the placeholder.
            // Typeface and color are set in both branches, so a view bound again never keeps a
            // stale italic or outline color.
            data.remark
        } else {
            "暂无备注"
        }
        vh.tvRemark.setTypeface(null, if (hasRemark) Typeface.NORMAL else Typeface.ITALIC)
        vh.tvRemark.textColorAttr(
            if (hasRemark) R.attr.colorOnSurfaceVariant else R.attr.colorOutline
        )
    }
) {

    override val uniqueId = data.id.toString()

    // Taken once from the grade's hashCode when this object is built, so it reflects the grade as
    // it was at that moment.
    override val contentHash = data.hashCode()
}
