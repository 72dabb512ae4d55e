/*
 * A pill-shaped Material button that opens a dropdown list of options and keeps the set of checked
 * option keys. Call setup before any click: it stores the options, the fallback caption, the
 * selection mode and the change callback, and attaches the listener that opens the popup. Each
 * popup gets a fresh FilterAdapter that reads the same checkedKeys set the button owns. A tap in
 * the list changes that set, updateText rewrites the caption, and the callback receives a copy of
 * the set.
 */
package com.dalsaren.dsl.core

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.core.databinding.DslFilterPopupBinding
import com.dalsaren.dsl.core.databinding.DslFilterPopupItemBinding
import com.google.android.material.button.MaterialButton

class FilterButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

  /**
   * The key is what checkedKeys stores and the callback reports; the label is shown both in the
   * list and on the button.
   */
  data class Option<K>(val key: K, val label: String)

  private var options: List<Option<Any>> = emptyList()
  /**
   * Keys are matched by equality and are kept across popups, because showPopup never resets this
   * set.
   */
  private var checkedKeys = mutableSetOf<Any>()
  private var defaultLabel = "订单状态"
  private var onChangedCallback: ((Set<Any>) -> Unit)? = null
  private var multiSelect = true
  /**
   * Set each time a popup is built, so it always points at the latest one.
   */
  private var currentPopup: PopupWindow? = null

  init {
    // 1. 默认文字
    text = defaultLabel

    // 2. 自动加下拉箭头
    setIconResource(R.drawable.ic_arrow_down_24dp)
    iconGravity = ICON_GRAVITY_TEXT_END
    // 20dp converted to pixels, e.g. 40 px at density 2.0.
    cornerRadius = (20 * resources.displayMetrics.density).toInt() // 圆角药丸
    setPaddingRelative(
      (16 * resources.displayMetrics.density).toInt(),
      paddingTop,
      (16 * resources.displayMetrics.density).toInt(),
      paddingBottom
    )

    // 3. 颜色跟随主题
    val primaryColor = getColorFromAttr(context, com.google.android.material.R.attr.colorOnSecondaryContainer)
    setTextColor(primaryColor)
    iconTint = ColorStateList.valueOf(primaryColor)
  }

  @Suppress("UNCHECKED_CAST")
  fun <K : Any> setup(
    options: List<Option<K>>,
    defaultLabel: String = "订单状态",
    multiSelect: Boolean = true,
    onChanged: (Set<K>) -> Unit
  ) {
    // These casts are unchecked because generics are erased: keys are stored as Any and handed
    // back to onChanged as a set the caller reads as Set<K>.
    this.options = options as List<Option<Any>>
    this.defaultLabel = defaultLabel
    this.multiSelect = multiSelect
    this.onChangedCallback = onChanged as (Set<Any>) -> Unit
    this.text = defaultLabel

    // 设置点击事件：点击自己时弹出面板
    this.setOnClickListener {
      showPopup()
    }
  }

  private fun showPopup() {
    // The binding, the popup and the adapter are all built again on every click.
    val binding = DslFilterPopupBinding.inflate(LayoutInflater.from(context))
    val popup = PopupWindow(
      binding.root,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      true
    ).apply {
      currentPopup = this
    }

    val adapter = FilterAdapter(options, checkedKeys) { option ->
      if (multiSelect) {
        if (checkedKeys.contains(option.key)) checkedKeys.remove(option.key) else checkedKeys.add(option.key)
      } else {
        // In single-select mode, tapping the checked option clears the selection and tapping
        // another option replaces it; either way the popup closes.
        if (checkedKeys.contains(option.key)) {
          checkedKeys.clear()
        } else {
          checkedKeys.clear()
          checkedKeys.add(option.key)
        }
        popup.dismiss()
      }
      updateText()
      // The callback gets a copy, so the receiver cannot change checkedKeys, and it is called even
      // when the set is now empty.
      onChangedCallback?.invoke(checkedKeys.toSet())
    }

    binding.rvFilterOptions.layoutManager = LinearLayoutManager(context)
    binding.rvFilterOptions.adapter = adapter

    popup.elevation = 16f
    popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 去掉PopupWindow默认背景

    // 弹出位置：锚点正下方
    popup.showAsDropDown(this, 0, 10)
  }

  private fun updateText() {
    // Labels follow the order of options, not the order of tapping, and checked keys that match no
    // option are ignored.
    val selected = options.filter { checkedKeys.contains(it.key) }
    val labels = selected.map { it.label }
    this.text = when {
      labels.isEmpty() -> defaultLabel
      // One or two labels are joined with commas; three or more are shown as a count, e.g. 3.
      labels.size > 2 -> "状态: 已选${labels.size}项"
      else -> "状态: ${labels.joinToString(",")}"
    }
  }

  // 简易 Adapter
  private class FilterAdapter(
    private val options: List<Option<Any>>,
    private val selectedKeys: Set<Any>,
    private val onItemToggle: (Option<Any>) -> Unit
  ) : RecyclerView.Adapter<FilterAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: DslFilterPopupItemBinding) :
      RecyclerView.ViewHolder(binding.root) {
      fun bind(option: Option<Any>) {
        binding.tvLabel.text = option.label
        binding.ivCheck.visibility = if (selectedKeys.contains(option.key)) View.VISIBLE else View.INVISIBLE
        binding.root.setOnClickListener {
          onItemToggle(option)
          // onItemToggle runs first so the rebound row reads the updated set; only this row is
          // redrawn.
          notifyItemChanged(bindingAdapterPosition)
        }
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      val binding = DslFilterPopupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      holder.bind(options[position])
    }

    override fun getItemCount(): Int = options.size
  }

  companion object {
    /**
     * Resolves one theme attribute to a color, using 0 when it cannot be resolved, and recycles
     * the TypedArray before returning.
     */
    private fun getColorFromAttr(ctx: Context, attr: Int): Int {
      val array = ctx.obtainStyledAttributes(intArrayOf(attr))
      val color = array.getColor(0, 0)
      array.recycle()
      return color
    }
  }
}
