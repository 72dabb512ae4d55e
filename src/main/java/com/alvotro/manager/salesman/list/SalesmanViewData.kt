/*
 * Builds and binds one list row for a salesman: a card holding a round initial badge, the name, an
 * enable switch, a phone row and a remark. createItemView builds the view tree once and stores a
 * VH holder in the card's tag, and bindItem later reads that tag to fill the views from a Salesman
 * and wire the click and switch callbacks. The two must stay paired, because bindItem casts
 * root.tag to VH. uniqueId and contentHash give the row the salesman's id and a content
 * fingerprint.
 */
package com.alvotro.manager.salesman.list

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalsaren.dsl.core.cardBgAttr
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.list.PxmlViewData
import com.dalsaren.dsl.pxml.ConstraintBatchScope
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.fillColorAttr
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.margin
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.R as MaterialR
import com.google.android.material.card.MaterialCardView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.salesman.R
import com.alvotro.manager.salesman.model.Salesman

/**
 * The bind lambda ignores its first, third and fourth arguments and always binds this instance's
 * data and callbacks onto the given root.
 */
class SalesmanViewData(
    val data: Salesman,
    val onItemClick: (Salesman) -> Unit,
    val onToggleStatus: (Salesman) -> Unit
) : PxmlViewData<SalesmanViewData>(
    SalesmanViewData::class,
    createView = { parent -> createItemView(parent) },
    bind = { _, root, _, _ -> bindItem(data, root, onItemClick, onToggleStatus) }
) {
    override val uniqueId: String = data.id
    // Taken from the whole Salesman's hashCode, so it changes whenever any field that feeds
    // hashCode changes.
    override val contentHash: Int = data.hashCode()

    companion object {
        private fun createItemView(parent: ViewGroup): View {
            val ctx = parent.context;
            // Holds the five views bindItem updates, so binding needs no view lookups.
            val vh = VH(
                tvAvatar = MaterialTextView(ctx).apply {
                    // Every child gets an id because the ConstraintSet below links views by their
                    // ids.
                    ensureId()
                    lp(width = 44, height = 44)
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        fillColorAttr(parent, MaterialR.attr.colorPrimaryContainer)
                    }
                    gravity = Gravity.CENTER
                    setTextAppearance(MaterialR.style.TextAppearance_Material3_TitleMedium)
                    textColorAttr(MaterialR.attr.colorOnPrimaryContainer)
                    setTypeface(null, Typeface.BOLD)
                },
                tvName = MaterialTextView(ctx).apply {
                    ensureId()
                    // Width 0 lets the constraints set the name's width, so it fills the space
                    // between the avatar and the switch and ellipsizes instead of overlapping.
                    lp(width = 0, height = WRAP_CONTENT)
                    setTextAppearance(MaterialR.style.TextAppearance_Material3_TitleMedium)
                    textColorAttr(MaterialR.attr.colorOnSurface)
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                },
                switchStatus = MaterialSwitch(ctx).apply {
                    ensureId()
                    lp()
                    contentDescription = "启用/禁用"
                    // Keeps the switch at least 48dp tall, a common minimum touch target.
                    minimumHeight = 48.dp
                },
                tvPhone = MaterialTextView(ctx).apply {
                    ensureId()
                    // tvPhone lives inside the LinearLayout phoneRow, so it needs linear params;
                    // the 4dp margin separates the number from the icon.
                    layoutParams = _lp.linear().apply {
                        marginStart = 4.dp
                    }
                    setTextAppearance(MaterialR.style.TextAppearance_Material3_BodySmall)
                    textColorAttr(MaterialR.attr.colorOnSurfaceVariant)
                },
                tvRemark = MaterialTextView(ctx).apply {
                    ensureId()
                    lp(width = 0, height = WRAP_CONTENT)
                    setTextAppearance(MaterialR.style.TextAppearance_Material3_BodySmall)
                    textColorAttr(MaterialR.attr.colorOnSurfaceVariant)
                    maxLines = 2
                    ellipsize = TextUtils.TruncateAt.END
                }
            )
            // Phone icon followed by the phone number
            val phoneRow = LinearLayout(ctx).apply {
                ensureId()
                lp(width = 0, height = WRAP_CONTENT)
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(ImageView(ctx).apply {
                    ensureId()
                    layoutParams = _lp.linear(14, 14)
                    setImageResource(R.drawable.ic_phone_16dp)
                    imageTintList = ColorStateList.valueOf(parent.materialColor(MaterialR.attr.colorOnSurfaceVariant))
                    // The icon is decorative, so accessibility services skip it and read only the
                    // number.
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                })
                addView(vh.tvPhone)
            }
            return MaterialCardView(ctx).apply {
                ensureId()
                lp(width = MATCH_PARENT, height = WRAP_CONTENT); margin(16, 6, 16, 6)
                cardBgAttr(MaterialR.attr.colorSurfaceContainer); radius = 16.dp.toFloat()
                cardElevation = 0f; strokeWidth = 0
                addView(ConstraintLayout(ctx).apply layout@{
                    layoutParams = _lp.view(MATCH_PARENT)
                    pad(16)
                    addView(vh.tvAvatar)
                    addView(vh.tvName)
                    addView(vh.switchStatus)
                    addView(phoneRow)
                    addView(vh.tvRemark)
                    // clone only copies views that are already children, so all addView calls must
                    // come first; applyTo then writes the added constraints back to the layout.
                    ConstraintSet().apply { clone(this@layout)
                        ConstraintBatchScope(this).apply {
                            vh.tvAvatar.constrain { ss(ConstraintSet.PARENT_ID); tt(ConstraintSet.PARENT_ID) }
                            vh.switchStatus.constrain { ee(ConstraintSet.PARENT_ID); tt(ConstraintSet.PARENT_ID) }
                            // The name and the phone row are placed from the avatar's and the
                            // switch's ids and refer to each other, so changing one of these two
                            // constrain blocks affects the other's position.
                            vh.tvName.constrain { se(vh.tvAvatar.id, 12);es(vh.switchStatus.id);tt(vh.tvAvatar.id); bt(phoneRow.id) }
                            phoneRow.constrain { se(vh.tvAvatar.id, 12);es(vh.switchStatus.id); tb(vh.tvName.id, 2); bb(vh.tvAvatar.id) }
                            // The remark spans the full width under the avatar, 10 below it.
                            vh.tvRemark.constrain { ss(ConstraintSet.PARENT_ID); ee(ConstraintSet.PARENT_ID); tb(vh.tvAvatar.id, 10) }
                        }
                    }.applyTo(this@layout)
                })
                // bindItem reads this tag, so the card itself must be the root that is passed to
                // bind.
                tag = vh
            }
        }

        private fun bindItem(
            data: Salesman, root: View,
            onItemClick: (Salesman) -> Unit, onToggleStatus: (Salesman) -> Unit
        ) {
            // Throws ClassCastException if root was not built by createItemView.
            val vh = root.tag as VH
            root.onClick { onItemClick(data) }
            // Shows the first character of the name, e.g. "Li" gives "L", or "?" when the name is
            // empty.
            vh.tvAvatar.text = data.name.firstOrNull()?.toString() ?: "?"
            vh.tvName.text = data.name
            // A blank phone, empty or only spaces, shows placeholder text instead.
            vh.tvPhone.text = data.phone.ifBlank { "未设置" }
            val hasRemark = data.remark.isNotBlank()
            vh.tvRemark.text = if (hasRemark) data.remark else "暂无备注"
            // Typeface and colour are set on both branches so that a root bound again does not
            // keep the previous salesman's remark styling.
            vh.tvRemark.setTypeface(null, if (hasRemark) Typeface.NORMAL else Typeface.ITALIC)
            if (hasRemark) vh.tvRemark.textColorAttr(MaterialR.attr.colorOnSurfaceVariant)
            else vh.tvRemark.textColorAttr(MaterialR.attr.colorOutline)
            // Clearing the listener first stops setting isChecked from firing the previous
            // listener, which would call onToggleStatus with the previously bound salesman.
            vh.switchStatus.setOnCheckedChangeListener(null)
            vh.switchStatus.isChecked = data.enabled
            // The callback gets the bound Salesman, not the new checked state; the listener
            // ignores both of its arguments.
            vh.switchStatus.setOnCheckedChangeListener { _, _ -> onToggleStatus(data) }
        }
    }
}

/**
 * Created only in createItemView and read back from the card's tag in bindItem.
 */
private class VH(
    val tvAvatar: TextView, val tvName: TextView, val switchStatus: MaterialSwitch,
    val tvPhone: TextView, val tvRemark: TextView
)
