/*
 * Builds one list row for a supplier. The bind lambda fills in the avatar initial, name, phone,
 * remark and status switch from the Supplier, and shows an optional score badge. Tapping the row
 * or flipping the switch passes the bound supplier to the matching callback. The remark view's tag
 * keeps the layout's original text colour from the first bind, so a reused row can get it back
 * after showing the placeholder colour.
 */
package com.alvotro.manager.supplier.list

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import com.dalsaren.dsl.core.ViewHolderStorage
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list.LifecycleLaunch
import com.dalsaren.dsl.list.ViewData
import com.google.android.material.R
import com.alvotro.manager.supplier.databinding.SupplierItemBinding
import com.alvotro.manager.supplier.model.Supplier

/**
 * 供应商列表项。
 *
 * onToggleStatus：开关切换回调。
 */
class SupplierViewData(
    val data: Supplier,
    val compositeScore: Double? = null,
    val rank: Int? = null,
    val onItemClick: (Supplier) -> Unit,
    val onToggleStatus: (Supplier) -> Unit
) : ViewData<SupplierViewData, SupplierItemBinding>(
    viewType1 = "Supplier",
    vbClass = SupplierItemBinding::class.java,
    bind = { _, binding: SupplierItemBinding, _: Any?, _: LifecycleLaunch, _: ViewHolderStorage ->
        binding.root.onClick { onItemClick(data) }

        binding.tvAvatar.text = data.name.firstOrNull()?.toString() ?: "?"
        binding.tvSupplierName.text = data.name
        binding.tvPhone.text = data.phone.ifBlank { "未设置" }

        // 备注：空时灰色斜体显示替代文案
        val hasRemark = data.remark.isNotBlank()
        binding.tvRemark.text = if (hasRemark) data.remark else "暂无备注"
        binding.tvRemark.setTypeface(null, if (hasRemark) Typeface.NORMAL else Typeface.ITALIC)
        // Keep the layout's own remark colour so a reused row can get it back.
        if (binding.tvRemark.tag == null) binding.tvRemark.tag = binding.tvRemark.textColors
        if (hasRemark) {
            // Puts back the ColorStateList that was cached in the tag the first time this view was
            // bound.
            binding.tvRemark.setTextColor(binding.tvRemark.tag as ColorStateList)
        } else {
            val tv = TypedValue()
            // The placeholder colour comes from the row theme's Material colorOutline attribute,
            // not from the layout.
            binding.root.context.theme.resolveAttribute(R.attr.colorOutline, tv, true)
            binding.tvRemark.setTextColor(tv.data)
        }

        binding.switchStatus.setOnCheckedChangeListener(null)
        binding.switchStatus.isChecked = data.enabled
        binding.switchStatus.setOnCheckedChangeListener { _, _ -> onToggleStatus(data) }

        // Composite score badge
        if (compositeScore != null && compositeScore > 0.0) {
            // The badge shows only for a positive score. A null or 0.0 score goes to the else
            // branch.
            binding.tvScore.visibility = View.VISIBLE
            // The text rounds to a whole number: 84.6 shows as "85分" but still falls in the >= 70
            // band, because the bands test the raw value.
            binding.tvScore.text = String.format("%.0f分", compositeScore)
            val context = binding.root.context
            val bgColor: Int
            val textColor: Int
            // The first matching band wins: 85.0 is green, 70.0 is blue and 49.9 is red.
            when {
                compositeScore >= 85 -> { bgColor = 0xFF2E7D32.toInt(); textColor = 0xFFFFFFFF.toInt() }  // green
                compositeScore >= 70 -> { bgColor = 0xFF1565C0.toInt(); textColor = 0xFFFFFFFF.toInt() }  // blue
                compositeScore >= 50 -> { bgColor = 0xFFE65100.toInt(); textColor = 0xFFFFFFFF.toInt() }  // orange
                else -> { bgColor = 0xFFC62828.toInt(); textColor = 0xFFFFFFFF.toInt() }  // red
            }
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // This is a 12dp corner radius in pixels, so at density 3.0 it is 36px.
                cornerRadius = context.resources.displayMetrics.density * 12
                setColor(bgColor)
            }
            binding.tvScore.background = drawable
            binding.tvScore.setTextColor(textColor)
        } else {
            // A recycled row may have shown a badge before, so GONE hides it and frees its space.
            binding.tvScore.visibility = View.GONE
        }
    }
) {
    override val uniqueId: String = data.id
    // The score is mixed into the hash, so a change to the score alone also changes contentHash.
    override val contentHash: Int = data.hashCode() * 31 + (compositeScore?.hashCode() ?: 0)
}
