/*
 * Builds and binds one list row for an account transaction. createView assembles a card around a
 * ConstraintLayout holding type, time and amount text views, and stores those views in a TxVH on
 * the card's tag. bind reads that tag back and fills the texts from this instance's transaction.
 * The amount's sign and color follow the transaction's direction.
 */
package com.alvotro.manager.account.detail

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalsaren.dsl.core.cardBgAttr
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.list.PxmlViewData
import com.dalsaren.dsl.pxml.ConstraintBatchScope
import com.dalsaren.dsl.pxml.ConstraintScope
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.margin
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.account.core.model.AccountTransaction
import com.alvotro.manager.account.core.model.TransactionDirection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TransactionViewData(
    val transaction: AccountTransaction
) : PxmlViewData<TransactionViewData>(
    viewType1 = TransactionViewData::class,
    createView = { parent ->
        val tvType = MaterialTextView(parent.context).apply {
            ensureId()
            ensureId()
            // A zero width inside a ConstraintLayout means the width comes from the constraints
            // set below, so the type text takes the space left beside the amount and is cut off
            // with an ellipsis at one line.
            lp(0, WRAP_CONTENT)
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium)
            textColorAttr(com.google.android.material.R.attr.colorOnSurface)
            maxLines = 1
            ellipsize = android.text.TextUtils.TruncateAt.END
        }
        val tvTime = MaterialTextView(parent.context).apply {
            ensureId()
            ensureId()
            lp(WRAP_CONTENT, WRAP_CONTENT)

            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodySmall)
            textColorAttr(com.google.android.material.R.attr.colorOnSurfaceVariant)
        }
        val tvAmount = MaterialTextView(parent.context).apply {
            ensureId()
            ensureId()
            lp(WRAP_CONTENT, WRAP_CONTENT)
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleMedium)
        }
        val inner = ConstraintLayout(parent.context).apply {
            layoutParams = _lp.view(MATCH_PARENT)
            pad(16, 12, 16, 12)
            addView(tvType)
            addView(tvTime)
            addView(tvAmount)
            // The set is cloned only after all three children are added, so it already holds
            // entries for them before the constraints are changed.
            val set = ConstraintSet()
            set.clone(this)
            val batch = ConstraintBatchScope(set)
            ConstraintScope(tvType.ensureId(), batch.set).apply {
                ss(ConstraintSet.PARENT_ID)
                tt(ConstraintSet.PARENT_ID)
                es(tvAmount.id, 8)
            }
            ConstraintScope(tvAmount.ensureId(), batch.set).apply {
                ee(ConstraintSet.PARENT_ID)
                tt(ConstraintSet.PARENT_ID)
            }
            ConstraintScope(tvTime.ensureId(), batch.set).apply {
                ss(ConstraintSet.PARENT_ID)
                tb(
                    tvType.id,
                    4
                )
            }
            // The edited constraints take effect only when applied back to this layout, after
            // every view's rules are set.
            set.applyTo(this)
        }
        MaterialCardView(parent.context).apply {
            ensureId()
            lp(MATCH_PARENT, WRAP_CONTENT)
            margin(16, 4, 16, 4)
            cardBgAttr(com.google.android.material.R.attr.colorSurfaceContainer)
            radius = 12.dp.toFloat()
            cardElevation = 0f
            strokeWidth = 0
            addView(inner)
            // bind casts root.tag to TxVH, so the card built here must be the root passed to bind,
            // and the tag must not be replaced.
            tag = TxVH(tvType, tvTime, tvAmount)
        }
    },
    bind = { _, root, _, _ ->
        val h = root.tag as TxVH
        h.tvType.text =
            transaction.type.label + if (transaction.remark.isNotEmpty()) " - ${transaction.remark}" else ""
        h.tvTime.text =
            SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(transaction.time))
        // Amount is stored in cents; drop trailing zeros and a bare decimal point
        val amountStr = "%,.2f".format(transaction.amount / 100.0).removeSuffix("0").removeSuffix("0")
            .removeSuffix(".")
        if (transaction.direction == TransactionDirection.IN) {
            // For example, 12300 cents becomes "123.00", then "123", and shows as "+¥123"; 12340
            // cents shows as "+¥123.4".
            h.tvAmount.text = "+¥${amountStr}"
            h.tvAmount.textColorAttr(androidx.appcompat.R.attr.colorPrimary)
        } else {
            h.tvAmount.text = "-¥${amountStr}"
            h.tvAmount.textColorAttr(androidx.appcompat.R.attr.colorError)
        }
    }
) {
    // Row identity follows the transaction id, while contentHash is computed once, from the
    // transaction's own hashCode, when this object is built.
    override val uniqueId = transaction.id
    override val contentHash = transaction.hashCode()
}
