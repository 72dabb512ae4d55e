/*
 * Shows a Material dialog listing the candidates, with an optional search field. single and multi
 * both go through show, which shares one mutable checked set between the adapter, which draws the
 * check marks, and the confirm button, which reads the result. In single mode a tap dismisses the
 * dialog and reports that item. In multi mode taps toggle entries in the set until confirm reports
 * them.
 */
package com.dalsaren.dsl.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.core.databinding.DslSelectorDialogBinding
import com.dalsaren.dsl.core.databinding.DslSelectorItemBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * 选择弹窗（dsl_selector_dialog）：单选点选即关闭；多选勾选后点确认。
 * 选中按 equals 判断；搜索按 displayMapper 的文字包含（忽略大小写）过滤。
 */
object _selector {

    fun <T> single(
        context: Context,
        title: String,
        candidates: List<T>,
        currentSelected: T?,
        displayMapper: (T) -> String,
        showSearch: Boolean = false,
        onSelected: (T) -> Unit,
    ) {
        // In single mode the set only marks the current choice. The tap callback passes a
        // one-element list, so first() is the tapped item.
        val checked = mutableSetOf<T>()
        if (currentSelected != null) checked.add(currentSelected)
        show(context, title, candidates, checked, displayMapper, showSearch, false) { onSelected(it.first()) }
    }

    fun <T> multi(
        context: Context,
        title: String,
        candidates: List<T>,
        currentSelected: List<T>,
        displayMapper: (T) -> String,
        showSearch: Boolean = false,
        onSelected: (List<T>) -> Unit,
    ) {
        // toMutableSet copies the caller's list, so toggling never changes it, and duplicates
        // collapse into one entry.
        show(context, title, candidates, currentSelected.toMutableSet(), displayMapper, showSearch, true, onSelected)
    }

    private fun <T> show(
        context: Context,
        title: String,
        candidates: List<T>,
        checked: MutableSet<T>,
        displayMapper: (T) -> String,
        showSearch: Boolean,
        multiSelect: Boolean,
        onDone: (List<T>) -> Unit,
    ) {
        val binding = DslSelectorDialogBinding.inflate(LayoutInflater.from(context))
        val dialog = MaterialAlertDialogBuilder(context).setView(binding.root).create()
        // In multi mode, remove returns false when the item was not checked, and the item is then
        // added. Tapping a checked item unchecks it, and tapping it again checks it.
        val adapter = SelectorAdapter(displayMapper, checked) { item ->
            if (multiSelect) {
                if (!checked.remove(item)) checked.add(item)
            } else {
                // The dialog is dismissed before the callback runs, so the callback can open
                // another dialog.
                dialog.dismiss()
                onDone(listOf(item))
            }
        }
        adapter.items = candidates

        binding.tvTitle.text = title
        binding.rvOptions.layoutManager = LinearLayoutManager(context)
        binding.rvOptions.adapter = adapter
        binding.tilSearch.isVisible = showSearch
        binding.etSearch.doAfterTextChanged { text ->
            val query = text?.toString()?.trim().orEmpty()
            // Each query filters the full candidate list, not the previous result. The input is
            // trimmed, so " ab " matches "AB". An empty query matches everything and restores the
            // full list.
            adapter.items = candidates.filter { displayMapper(it).contains(query, ignoreCase = true) }
        }
        binding.btnClose.setOnClickListener { dialog.dismiss() }
        // Only multi mode needs a confirm step, because single mode finishes on a tap.
        binding.btnConfirm.isVisible = multiSelect
        binding.btnConfirm.setOnClickListener {
            dialog.dismiss()
            // 按候选顺序返回，与勾选顺序无关
            onDone(candidates.filter { it in checked })
        }
        dialog.show()
    }

    private class SelectorAdapter<T>(
        private val displayMapper: (T) -> String,
        private val checked: Set<T>,
        private val onItemClick: (T) -> Unit,
    ) : RecyclerView.Adapter<SelectorAdapter<T>.ViewHolder>() {

        /**
         * Setting a new list redraws all rows, which is how search results appear.
         */
        var items: List<T> = emptyList()
            @Suppress("NotifyDataSetChanged")
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        inner class ViewHolder(private val binding: DslSelectorItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(item: T) {
                binding.tvOptionText.text = displayMapper(item)
                // INVISIBLE rather than GONE keeps the row text aligned whether or not the item is
                // checked.
                binding.ivCheck.visibility = if (item in checked) View.VISIBLE else View.INVISIBLE
                binding.root.setOnClickListener {
                    // The click callback updates the checked set first, and then this row is
                    // redrawn so its check mark matches the set.
                    onItemClick(item)
                    notifyItemChanged(bindingAdapterPosition)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(DslSelectorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

        override fun getItemCount(): Int = items.size
    }
}
