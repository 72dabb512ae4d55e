/*
 * Shows an editable list of deduction records as a form section: an empty-state label, a
 * RecyclerView of rows and a summary line that totals values per deduction type. Callers push
 * state in with setDeductions, setCalculationParams and setTargetInfo. The user changes the list
 * only through bottom sheets: the header action opens an add sheet and a row tap opens an
 * edit/delete sheet. Each sheet result changes the internal list, redraws through updateUI and
 * then reports a fresh copy through onDeductionsChanged. A sheet opens only when a host Fragment
 * can be found.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.core.findHostFragment
import com.dalsaren.dsl.core.onClick
import com.alvotro.manager.widget.form.databinding.DeductionListItemBinding
import com.alvotro.manager.widget.form.databinding.PigFormDeductionListBinding
import java.lang.ref.WeakReference
import model.Deduction
import model.DeductionType

/**
 * 表单项：扣款列表（多行）
 *
 * 宿主 Fragment：
 *   setHost(Fragment) 优先绑定，未绑定时从 View 层级查找
 *
 * XML 属性：
 *   pig_deduction_title  区段标题
 *
 * 使用方式：
 * ```xml
 * <com.alvotro.manager.widget.form.PigFormItemDeductionList
 *     android:id="@+id/fi_deductions"
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content"
 *     app:pig_deduction_title="扣款列表" />
 * ```
 *
 * 代码配置：
 * ```kotlin
 * binding.fiDeductions.setHost(this)
 * binding.fiDeductions.setTargetInfo(planId, "SLAUGHTER_PLAN")
 * binding.fiDeductions.setCalculationParams(weight, unitPrice)
 * binding.fiDeductions.setDeductions(list)
 * binding.fiDeductions.onDeductionsChanged = { viewModel.setDeductions(it) }
 * ```
 */
class PigFormItemDeductionList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PigFormDeductionListBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * The single list behind the adapter, the summary and the total. getDeductions and the change
     * callback hand out copies made with toList, so callers cannot change it.
     */
    private val deductions = mutableListOf<Deduction>()
    /**
     * targetId and targetType are only forwarded to the add sheet. targetId stays empty until
     * setTargetInfo is called.
     */
    private var targetId = ""
    private var targetType = "SLAUGHTER_PLAN"
    /**
     * weight and unitPrice feed only getTotalDeductionAmount; the summary line never uses them.
     */
    private var weight: Double = 0.0
    private var unitPrice: Double = 0.0

    /**
     * Invoked after an add, edit or delete made through a sheet. setDeductions does not invoke it,
     * so loading data does not echo back to the caller.
     */
    var onDeductionsChanged: ((List<Deduction>) -> Unit)? = null

    /** Host Fragment 弱引用 */
    private var hostRef: WeakReference<Fragment>? = null
    private var fragmentManager: FragmentManager? = null

    init {
        orientation = VERTICAL

        // 读取 XML 属性
        attrs?.let {
            // The title is read before recycle(). An absent or empty title leaves the header's own
            // title in place.
            val ta = context.obtainStyledAttributes(it, R.styleable.PigFormItemDeductionList)
            val title = ta.getString(R.styleable.PigFormItemDeductionList_pig_deduction_title)
            ta.recycle()
            if (!title.isNullOrEmpty()) {
                binding.sectionHeader.setTitle(title)
            }
        }

        binding.rvDeductions.layoutManager = LinearLayoutManager(context)
        binding.rvDeductions.adapter = DeductionAdapter()

        // The header's action button is the only way to add a deduction.
        binding.sectionHeader.setOnActionClick {
            showAddDialog()
        }

        // 标题使用常规字重
        binding.sectionHeader.findViewById<TextView>(R.id.tv_title)?.setTypeface(null, android.graphics.Typeface.NORMAL)

        // The list starts empty, so the first draw shows only the empty-state label.
        updateUI()
    }

    // ===== 公开 API =====

    fun setCalculationParams(weight: Double, unitPrice: Double) {
        // This redraws, but the visible summary does not depend on these values; only
        // getTotalDeductionAmount does.
        this.weight = weight
        this.unitPrice = unitPrice
        updateUI()
    }

    /**
     * Nothing is redrawn; the values are read when the add sheet opens.
     */
    fun setTargetInfo(targetId: String, targetType: String = "SLAUGHTER_PLAN") {
        this.targetId = targetId
        this.targetType = targetType
    }

    fun setDeductions(list: List<Deduction>) {
        // The same list instance is refilled in place because the adapter reads this field
        // directly.
        deductions.clear()
        deductions.addAll(list)
        updateUI()
    }

    fun getDeductions(): List<Deduction> = deductions.toList()

    fun getTotalDeductionAmount(): Double {
        // Adds each deduction's calculateAmount at the current weight and unit price. An empty
        // list gives 0.0.
        return deductions.sumOf { it.calculateAmount(weight, unitPrice) }
    }

    fun setTitle(title: String) {
        binding.sectionHeader.setTitle(title)
    }

    fun setFragmentManager(fm: FragmentManager) {
        fragmentManager = fm
    }

    /**
     * 绑定宿主 Fragment，弹框优先使用该 Fragment
     */
    fun setHost(fragment: Fragment) {
        // The fragment is held weakly. Once it is cleared, resolveHost falls back to searching the
        // view hierarchy.
        hostRef = WeakReference(fragment)
    }

    // ===== 内部更新 =====

    private fun updateUI() {
        // Either the empty label is shown, or the list and summary are shown, never both.
        val empty = deductions.isEmpty()
        binding.tvEmpty.visibility = if (empty) VISIBLE else GONE
        binding.rvDeductions.visibility = if (!empty) VISIBLE else GONE
        binding.tvTotalSummary.visibility = if (empty) GONE else VISIBLE

        if (!empty) {
            // Every row is rebound because single-item changes are not tracked.
            binding.rvDeductions.adapter?.notifyDataSetChanged()
            binding.tvTotalSummary.text = buildString {
                // Raw values are summed per type and the groups are ordered by enum ordinal. For
                // example, WEIGHT entries 2.0 and 3.5 plus a MONEY entry of 10 give "…: 5.5千克  …:
                // ¥10.00". Percent types are added as plain numbers, so 5 and 5 show as 10.0%.
                val groups = deductions.groupBy { it.type }
                groups.entries
                    .sortedBy { it.key.ordinal }
                    .joinTo(this, "  ") { (type, list) ->
                        val value = list.sumOf { it.value }
                        "${type.displayName()}: ${formatSummaryValue(type, value)}"
                    }
            }
        }
    }

    private fun formatSummaryValue(type: DeductionType, value: Double): String {
        return when (type) {
            // Weights and percentages get one decimal place and money gets two. The %% produces a
            // literal percent sign.
            DeductionType.WEIGHT -> "%.1f千克".format(value)
            DeductionType.WEIGHT_PERCENT -> "%.1f%%".format(value)
            DeductionType.MONEY -> "¥%.2f".format(value)
            DeductionType.MONEY_PERCENT -> "%.1f%%".format(value)
        }
    }

    private fun resolveHost(): Fragment? {
        // An explicitly set host always wins over the hierarchy lookup.
        hostRef?.get()?.let { return it }
        return findHostFragment()
    }

    // ===== 弹框 =====

    private fun showAddDialog() {
        // Without a host the tap silently does nothing.
        val host = resolveHost() ?: return
        DeductionEditBottomSheet.showAdd(host, targetId, targetType) { newDeduction ->
            deductions.add(newDeduction)
            updateUI()
            onDeductionsChanged?.invoke(deductions.toList())
        }
    }

    private fun showEditDialog(deduction: Deduction) {
        val host = resolveHost() ?: return
        DeductionEditBottomSheet.showEdit(
            host, deduction,
            { updated ->
                val idx = deductions.indexOfFirst { it.id == updated.id }
                // The edited entry is matched by id. If no entry has that id, nothing changes and
                // no callback fires.
                if (idx >= 0) {
                    deductions[idx] = updated
                    updateUI()
                    onDeductionsChanged?.invoke(deductions.toList())
                }
            },
            { deleted ->
                deductions.removeAll { it.id == deleted.id }
                // Every entry sharing the deleted id is removed, and the change is reported even
                // when nothing matched.
                updateUI()
                onDeductionsChanged?.invoke(deductions.toList())
            }
        )
    }

    // ===== RecyclerView Adapter =====

    private inner class DeductionAdapter : RecyclerView.Adapter<DeductionViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeductionViewHolder {
            val itemBinding = DeductionListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return DeductionViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: DeductionViewHolder, position: Int) {
            // The adapter indexes the live list, which is safe only because every change goes
            // through updateUI's full refresh.
            holder.bind(deductions[position])
        }

        override fun getItemCount(): Int = deductions.size
    }

    private inner class DeductionViewHolder(
        private val itemBinding: DeductionListItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(deduction: Deduction) {
            // The listener is replaced on each bind, so a recycled row edits the deduction it
            // currently shows.
            itemBinding.root.onClick {
                showEditDialog(deduction)
            }

            itemBinding.tvType.text = deduction.type.displayName()
            itemBinding.tvValue.text = formatValue(deduction)
            itemBinding.tvReason.text = deduction.reason
        }

        private fun formatValue(d: Deduction): String {
            return when (d.type) {
                DeductionType.WEIGHT -> "${d.value}千克"
                DeductionType.WEIGHT_PERCENT -> "${d.value}%"
                // The raw Double is shown unformatted, so 10.0 appears as "¥10.0" here but as
                // "¥10.00" in the summary.
                DeductionType.MONEY -> "¥${d.value}"
                DeductionType.MONEY_PERCENT -> "${d.value}%"
            }
        }
    }
}
