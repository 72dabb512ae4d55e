/*
 * Builds and fills one list row for a settlement account as a rounded card. createView assembles a
 * vertical layout of two rows: the avatar initial, the name and an enable switch on top, and the
 * remark and statistics below. It stores those child views in a VH held in the card's tag. bind
 * later reads that tag back, so it must only receive a root made by this createView. bind fills
 * the views from data, txCount and balance, and routes row clicks and switch toggles to the two
 * callbacks.
 */
package com.alvotro.manager.account.list

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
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
import com.dalsaren.dsl.pxml.fillColorAttr
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.margin
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.account.core.model.SettlementAccount

/** 结算账户 ViewData（PXML 宿主） */
class AccountViewData(
    val data: SettlementAccount,
    val txCount: Int = 0,
    val balance: Long = 0L,
    val onItemClick: (SettlementAccount) -> Unit,
    val onToggleStatus: (SettlementAccount) -> Unit,
) : PxmlViewData<AccountViewData>(
    viewType1 = AccountViewData::class,
    createView = { parent ->
        val ctx = parent.context

        val tvAvatar = MaterialTextView(ctx).apply {
            ensureId()
            gravity = Gravity.CENTER; setTextAppearance(R.style.TextAppearance_Material3_TitleMedium)
            textColorAttr(R.attr.colorOnPrimaryContainer); typeface = Typeface.DEFAULT_BOLD
            // The oval fill uses the primary-container theme colour, so the initial sits in a
            // tinted circle.
            background = GradientDrawable().apply { shape = GradientDrawable.OVAL; fillColorAttr(parent, R.attr.colorPrimaryContainer) }
        }
        val tvName = MaterialTextView(ctx).apply {
            ensureId()
            setTextAppearance(R.style.TextAppearance_Material3_TitleMedium)
            textColorAttr(R.attr.colorOnSurface); maxLines = 1; ellipsize = TextUtils.TruncateAt.END
        }
        val switchStatus = MaterialSwitch(ctx).apply { contentDescription = "启用/禁用" }
        val tvRemark = MaterialTextView(ctx).apply {
            ensureId()
            setTextAppearance(R.style.TextAppearance_Material3_BodySmall)
            textColorAttr(R.attr.colorOnSurfaceVariant); maxLines = 1; ellipsize = TextUtils.TruncateAt.END
        }
        val tvStats = MaterialTextView(ctx).apply {
            ensureId()
            setTextAppearance(R.style.TextAppearance_Material3_LabelSmall)
            textColorAttr(R.attr.colorOutline)
        }

        val row1 = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            lp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(tvAvatar, _lp.linear(44, 44))
            // A width of 0 with weight 1 lets the name take all the space left between the avatar
            // and the switch; long names are cut with an ellipsis.
            addView(tvName, _lp.linear(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = 12.dp; marginEnd = 8.dp })
            addView(switchStatus, _lp.linear())
        }
        val row2 = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            lp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(tvRemark, _lp.linear(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = 8.dp })
            addView(tvStats, _lp.linear())
        }
        LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            lp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); pad(16)
            addView(row1); addView(row2, _lp.linear(ViewGroup.LayoutParams.MATCH_PARENT).apply { topMargin = 8.dp })
        }.let { content ->
            MaterialCardView(ctx).apply {
                ensureId()
                lp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); margin(16, 6, 16, 6)
                cardBgAttr(R.attr.colorSurfaceContainer); radius = 16.dp.toFloat(); cardElevation = 0f; strokeWidth = 0
                // Caching the child views in the tag lets bind reach them without a lookup each
                // time a row is rebound.
                addView(content); tag = VH(tvAvatar, tvName, tvRemark, tvStats, switchStatus)
            }
        }
    },
    bind = { _, root, _, _ ->
        val vh = root.tag as VH
        root.onClick { onItemClick(data) }
        root.alpha = if (data.enabled) 1.0f else 0.5f
        vh.apply {
            // An empty name has no first character, so the avatar shows "?" instead.
            tvAvatar.text = data.name.firstOrNull()?.toString() ?: "?"
            tvName.text = data.name
            // A blank remark, including whitespace only, shows the italic outline-coloured
            // placeholder text instead.
            val hasRemark = data.remark.isNotBlank()
            tvRemark.text = if (hasRemark) data.remark else "暂无说明"
            tvRemark.setTypeface(null, if (hasRemark) Typeface.NORMAL else Typeface.ITALIC)
            tvRemark.textColorAttr(if (hasRemark) R.attr.colorOnSurfaceVariant else R.attr.colorOutline)
            tvStats.text = "${txCount}笔 · 余额 ${AccountViewData.formatBalance(balance)}"
            // The old listener is removed first, so setting isChecked on a reused row does not
            // fire the toggle callback of this item or of a previously bound one.
            switchStatus.setOnCheckedChangeListener(null)
            switchStatus.isChecked = data.enabled
            // The new checked value is ignored; the callback gets only the account and decides
            // what to change.
            switchStatus.setOnCheckedChangeListener { _, _ -> onToggleStatus(data) }
        }
    },
) {
    override val uniqueId: String = data.id.toString()
    // Mixes the account's hash with the count and balance, so a change in either statistic alone
    // gives a different value.
    override val contentHash: Int = data.hashCode() * 31 + txCount * 37 + balance.hashCode()

    companion object {
        // Converts fen to yuan and drops trailing zeros: 123450 gives "1,234.50", then "1,234.5",
        // so the result is ¥1,234.5. 100000 gives "1,000.00", then "1,000", so the result is
        // ¥1,000. Separators follow the default locale.
        fun formatBalance(fen: Long): String = "¥" + "%,.2f".format(fen / 100.0).removeSuffix("0").removeSuffix("0").removeSuffix(".")
    }
}
