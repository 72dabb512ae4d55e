/*
 * Builds and fills the list card for one quarantine certificate record. createView assembles a
 * card with a round status badge beside a column of three text lines and stores the text views in
 * the card's tag. bind reads them back and writes the record's certificate number, expiry line and
 * unit, colouring the badge and expiry text by status. Clicking the card passes the bound record
 * to onItemClick.
 */
package com.alvotro.manager.purchase.quarantine

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.dalsaren.dsl.core.cardBgAttr
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.list.PxmlViewData
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.fillColorAttr
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.margin
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.purchase.core.model.QuarantineRecord
import com.alvotro.manager.purchase.core.model.QuarantineStatus
import com.alvotro.manager.purchase.core.util.formatDate

/**
 * 检疫证卡片 ViewData
 */
class QuarantineListViewData(
    val data: QuarantineRecord,
    val onItemClick: (QuarantineRecord) -> Unit
) : PxmlViewData<QuarantineListViewData>(
    viewType1 = QuarantineListViewData::class,
    createView = { parent ->
        val context = parent.context
        val tvStatusIcon = MaterialTextView(context).apply {
            ensureId()
            gravity = Gravity.CENTER
            setTextAppearance(R.style.TextAppearance_Material3_LabelMedium)
        }
        val tvCertNo = MaterialTextView(context).apply {
            ensureId()
            setTextAppearance(R.style.TextAppearance_Material3_TitleSmall)
            textColorAttr(R.attr.colorOnSurface)
            // Long certificate numbers are cut to one line ending in an ellipsis; the expiry line
            // is held to one line without an ellipsis.
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        val tvExpiry = MaterialTextView(context).apply {
            ensureId()
            setTextAppearance(R.style.TextAppearance_Material3_BodySmall)
            textColorAttr(R.attr.colorOnSurfaceVariant)
            maxLines = 1
        }
        val tvUnit = MaterialTextView(context).apply {
            ensureId()
            setTextAppearance(R.style.TextAppearance_Material3_BodySmall)
            textColorAttr(R.attr.colorOnSurfaceVariant)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tvCertNo, _lp.linear(MATCH_PARENT))
            addView(tvExpiry, _lp.linear(MATCH_PARENT).apply { topMargin = 4.dp })
            addView(tvUnit, _lp.linear(MATCH_PARENT).apply { topMargin = 2.dp })
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            lp(MATCH_PARENT, WRAP_CONTENT)
            pad(16)
            addView(tvStatusIcon, _lp.linear(32, 32))
            // Zero width with weight 1 lets the text column take all the width left after the
            // status badge, so the ellipsized lines end at the card's edge.
            addView(column, _lp.linear(0, WRAP_CONTENT, 1f).apply { marginStart = 12.dp })
        }
        MaterialCardView(context).apply {
            ensureId()
            lp(MATCH_PARENT, WRAP_CONTENT)
            margin(16, 4, 16, 4)
            cardBgAttr(R.attr.colorSurfaceContainer)
            radius = 12.dp.toFloat()
            cardElevation = 0f
            strokeWidth = 0
            addView(row)
            // 子视图引用存入 tag，绑定时直接取用
            tag = VH(tvStatusIcon, tvCertNo, tvExpiry, tvUnit)
        }
    },
    bind = { _, root, _, _ ->
        val vh = root.tag as VH
        val status = data.getStatus()
        root.onClick { onItemClick(data) }

        vh.tvStatusIcon.text = status.icon
        val (bgAttr, fgAttr) = when (status) {
            QuarantineStatus.VALID -> R.attr.colorPrimaryContainer to R.attr.colorOnPrimaryContainer
            QuarantineStatus.EXPIRING_SOON -> R.attr.colorErrorContainer to R.attr.colorOnErrorContainer
            QuarantineStatus.EXPIRED -> R.attr.colorErrorContainer to R.attr.colorOnErrorContainer
            QuarantineStatus.NOT_RECORDED -> R.attr.colorSurfaceContainerHighest to R.attr.colorOnSurfaceVariant
        }
        vh.tvStatusIcon.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            fillColorAttr(root, bgAttr)
        }
        vh.tvStatusIcon.textColorAttr(fgAttr)

        vh.tvCertNo.text = data.certNo.ifBlank { "证号未录入" }
        vh.tvExpiry.text = when (status) {
            // NOT_RECORDED shows a short placeholder with no date; any other status shows the
            // formatted expiry date followed by the status's display name.
            QuarantineStatus.NOT_RECORDED -> "未录入"
            else -> "有效期至 ${data.expiryDateMs.formatDate()}  ·  ${status.displayName}"
        }
        vh.tvExpiry.textColorAttr(
            if (status.isWarning) androidx.appcompat.R.attr.colorError else R.attr.colorOnSurfaceVariant
        )
        vh.tvUnit.text = data.unit.ifBlank { "" }
    }
) {
    // Records whose id is empty are keyed by their order id instead.
    override val uniqueId: String = data.id.ifEmpty { data.orderId }
    // Taken from the record's own hashCode, so it changes when the fields that hashCode covers
    // change.
    override val contentHash: Int = data.hashCode()
}
