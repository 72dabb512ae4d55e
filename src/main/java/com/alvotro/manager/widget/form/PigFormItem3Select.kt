/*
 * A form row holding three single-select columns that are edited in a bottom sheet. The setupColN
 * calls store each column's candidates, display mapper and current value in fields, then refresh
 * the summary text. A click copies those fields into a SelectionSnapshot and hands it to
 * _bsheet.show with bind and confirm callbacks. onBSheetBind fills the sheet's three selectors
 * from the snapshot and writes live picks back into the fields; onBSheetConfirm keeps the sheet
 * open until all three columns have a value. setHost must be called before any click, or the sheet
 * is not shown and a warning is logged.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dalsaren.dsl.core.BSheetEnv
import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.widget.form.databinding.PigFormItem3selectBsheetContentBinding
import com.alvotro.manager.widget.form.databinding.PigFormItem3selectContentBinding
import java.lang.ref.WeakReference

/**
 * 标签 + 3列单选表单项：
 * - 行布局：左 label + 右摘要内容（3列选中项的文案用 " / " 联结）。
 * - 点击任意位置唤起 BottomSheet 编辑。
 *   · 确认：retrieve 3 列选中值，全部非空则保存并刷新摘要；字段为空时 Toast
 *           "请选择X"（X = 该列 label，多个时用顿号连接）。
 * - 3 列的 label 通过 XML 属性 `pig_col1_select_label` / `pig_col2_select_label` /
 *   `pig_col3_select_label` 自定义，默认 "选项1" / "选项2" / "选项3"。
 * - BottomSheet 持有独立 ViewBinding 实例（[PigFormItem3selectBsheetContentBinding]），
 *   与外层 Item 的 ViewBinding（[PigFormItem3selectContentBinding]）互不共享。
 *
 * 选中 entity 不强制约束（泛型 T 任意），调用方自行管理。
 */
class PigFormItem3Select @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PigFormItem(context, attrs, defStyleAttr) {

    // ── 列定义缓存（可重复调用 setupColN 覆盖） ──
    private var col1Candidates: List<Any?> = emptyList()
    /**
     * Stays null until setupCol1 runs; while it is null, column 1 adds nothing to the summary and
     * its sheet selector is not set up.
     */
    private var col1Mapper: ((Any?) -> String)? = null
    private var col1Selected: Any? = null

    private var col2Candidates: List<Any?> = emptyList()
    private var col2Mapper: ((Any?) -> String)? = null
    private var col2Selected: Any? = null

    private var col3Candidates: List<Any?> = emptyList()
    private var col3Mapper: ((Any?) -> String)? = null
    private var col3Selected: Any? = null

    // ── 三列的 label（XML 可配置，默认 选项1/2/3） ──
    private lateinit var col1Label: String
    private lateinit var col2Label: String
    private lateinit var col3Label: String

    /**
     * Assigned in initContent; setupColN and getBaselineAnchor read it, so they depend on
     * initContent having run first.
     */
    private lateinit var contentBinding: PigFormItem3selectContentBinding

    /** BottomSheet 打开期间 ViewBinding；确认或关闭后清空 */
    private var bsheetBinding: PigFormItem3selectBsheetContentBinding? = null

    /** host Fragment 弱引用，用于 show BottomSheet（配套 setHost，**必调**） */
    private var hostRef: WeakReference<Fragment>? = null
    /**
     * Held weakly so this view does not keep the Fragment alive; once the Fragment is collected,
     * showBottomSheet logs a warning and returns.
     */
    fun setHost(host: Fragment) { hostRef = WeakReference(host) }

    /** 对应列发生用户选择变化时触发 */
    var onCol1Changed: (() -> Unit)? = null
    /**
     * Each fires on every pick inside the open sheet, after the matching colNSelected field is
     * updated and before confirm.
     */
    var onCol2Changed: (() -> Unit)? = null
    var onCol3Changed: (() -> Unit)? = null

    override fun initContent(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        contentBinding = PigFormItem3selectContentBinding.inflate(
            inflater, binding.flContentContainer, true
        )

        // 三列 label 默认值（XML 可覆盖）
        var defaultLabel1 = "选项1"
        var defaultLabel2 = "选项2"
        var defaultLabel3 = "选项3"
        if (attrs != null) {
            // getString returns null for an attribute absent from the XML, so the elvis keeps the
            // default label for that column.
            val arr = context.obtainStyledAttributes(
                attrs, R.styleable.PigFormItem3Select, 0, 0
            )
            defaultLabel1 = arr.getString(R.styleable.PigFormItem3Select_pig_col1_select_label) ?: defaultLabel1
            defaultLabel2 = arr.getString(R.styleable.PigFormItem3Select_pig_col2_select_label) ?: defaultLabel2
            defaultLabel3 = arr.getString(R.styleable.PigFormItem3Select_pig_col3_select_label) ?: defaultLabel3
            // The TypedArray must be recycled once the three labels have been read.
            arr.recycle()
        }
        col1Label = defaultLabel1
        col2Label = defaultLabel2
        col3Label = defaultLabel3

        // 整个 Item 可点击 → 唤起 BottomSheet
        setOnClickListener { showBottomSheet() }
        // The inflated content view gets its own listener so that taps landing on it also open the
        // sheet, not only taps on the row.
        contentBinding.root.setOnClickListener { showBottomSheet() }
    }

    // ───────────── 公开 API ─────────────

    fun <T> setupCol1(
        current: T?,
        candidates: List<T>,
        displayMapper: (T) -> String,
    ) {
        // toList stores a copy, so later changes to the caller's list do not alter the stored
        // candidates.
        col1Candidates = candidates.toList()
        // Because of erasure the cast is not checked at runtime; the mapper later receives
        // whatever value col1Selected holds.
        @Suppress("UNCHECKED_CAST") col1Mapper = displayMapper as (Any?) -> String
        col1Selected = current
        // If a sheet is currently open, the new definition is pushed into its selector straight
        // away.
        bsheetBinding?.selectCol1?.setup(current, candidates, displayMapper)
        updateSummaryText()
    }

    /**
     * as? T cannot test an erased T, so a wrong T does not yield null; the ClassCastException
     * surfaces where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getCol1Selected(): T? = col1Selected as? T

    fun <T> setupCol2(
        current: T?,
        candidates: List<T>,
        displayMapper: (T) -> String,
    ) {
        col2Candidates = candidates.toList()
        @Suppress("UNCHECKED_CAST") col2Mapper = displayMapper as (Any?) -> String
        col2Selected = current
        bsheetBinding?.selectCol2?.setup(current, candidates, displayMapper)
        updateSummaryText()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getCol2Selected(): T? = col2Selected as? T

    fun <T> setupCol3(
        current: T?,
        candidates: List<T>,
        displayMapper: (T) -> String,
    ) {
        col3Candidates = candidates.toList()
        @Suppress("UNCHECKED_CAST") col3Mapper = displayMapper as (Any?) -> String
        col3Selected = current
        bsheetBinding?.selectCol3?.setup(current, candidates, displayMapper)
        updateSummaryText()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getCol3Selected(): T? = col3Selected as? T

    // ───────────── BottomSheet 管理 ─────────────

    private fun showBottomSheet() {
        // The host may have been garbage-collected since setHost was called.
        val h = hostRef?.get()
        if (h == null) {
            LOGGER.w("showBottomSheet: host Fragment 为空，无法显示")
            return
        }
        // The snapshot fixes the labels and column data at click time; the sheet title is the row
        // label's current text.
        _bsheet.show(
            h,
            SelectionSnapshot(
                col1Label = col1Label, col2Label = col2Label, col3Label = col3Label,
                col1Candidates = col1Candidates, col1Mapper = col1Mapper, col1Selected = col1Selected,
                col2Candidates = col2Candidates, col2Mapper = col2Mapper, col2Selected = col2Selected,
                col3Candidates = col3Candidates, col3Mapper = col3Mapper, col3Selected = col3Selected,
            ),
            PigFormItem3selectBsheetContentBinding::class,
            binding.tvLabel.text.toString(),
            ::onBSheetBind,
            ::onBSheetConfirm,
        )
    }

    /** 打开 BottomSheet 时三列 label、候选项、映射与选中值的快照 */
    private data class SelectionSnapshot(
        val col1Label: String, val col2Label: String, val col3Label: String,
        val col1Candidates: List<Any?>, val col1Mapper: ((Any?) -> String)?, val col1Selected: Any?,
        val col2Candidates: List<Any?>, val col2Mapper: ((Any?) -> String)?, val col2Selected: Any?,
        val col3Candidates: List<Any?>, val col3Mapper: ((Any?) -> String)?, val col3Selected: Any?,
    )

    private fun onBSheetBind(
        env: BSheetEnv,
        ctx: SelectionSnapshot,
        b: PigFormItem3selectBsheetContentBinding,
    ) {
        bsheetBinding = b
        /**
         * The binding is cleared when the sheet view leaves the window; the identity check stops
         * an older sheet's detach from clearing a newer sheet's binding.
         */
        b.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                if (bsheetBinding === b) bsheetBinding = null
            }
        })
        b.selectCol1.label = ctx.col1Label
        b.selectCol2.label = ctx.col2Label
        b.selectCol3.label = ctx.col3Label

        /**
         * Columns whose mapper was never set are left unconfigured in the sheet.
         */
        ctx.col1Mapper?.let { b.selectCol1.setup(ctx.col1Selected, ctx.col1Candidates, it) }
        ctx.col2Mapper?.let { b.selectCol2.setup(ctx.col2Selected, ctx.col2Candidates, it) }
        ctx.col3Mapper?.let { b.selectCol3.setup(ctx.col3Selected, ctx.col3Candidates, it) }

        b.selectCol1.setOnSelectionChanged {
            // The pick is written to the field at once, before confirm, but the summary is only
            // redrawn on confirm or on a setupColN call.
            col1Selected = b.selectCol1.getSelected<Any?>()
            onCol1Changed?.invoke()
        }
        b.selectCol2.setOnSelectionChanged {
            col2Selected = b.selectCol2.getSelected<Any?>()
            onCol2Changed?.invoke()
        }
        b.selectCol3.setOnSelectionChanged {
            col3Selected = b.selectCol3.getSelected<Any?>()
            onCol3Changed?.invoke()
        }
    }

    /** 确认按钮：retrieve 校验三列，全选后保存选中值；字段未选 Toast 提示 */
    private fun onBSheetConfirm(
        env: BSheetEnv,
        ctx: SelectionSnapshot,
        b: PigFormItem3selectBsheetContentBinding,
    ): Boolean {
        // Selections are read straight from the sheet's selectors, not from the fields.
        val s1 = b.selectCol1.getSelected<Any?>()
        val s2 = b.selectCol2.getSelected<Any?>()
        val s3 = b.selectCol3.getSelected<Any?>()

        // Example: if only s2 is null, missing is [col2Label] and the toast reads "请选择选项2"; if s1
        // and s3 are null, it reads "请选择选项1、选项3".
        if (s1 != null && s2 != null && s3 != null) {
            col1Selected = s1
            col2Selected = s2
            col3Selected = s3
            // Cleared here so that setupColN calls made while the sheet is closing no longer push
            // into it.
            bsheetBinding = null
            updateSummaryText()
            return true   // 校验通过，允许关闭 BottomSheet
        } else {
            val missing = buildList {
                if (s1 == null) add(ctx.col1Label)
                if (s2 == null) add(ctx.col2Label)
                if (s3 == null) add(ctx.col3Label)
            }
            Toast.makeText(context, "请选择" + missing.joinToString("、"), Toast.LENGTH_SHORT).show()
            return false  // 未填全，不关 sheet
        }
    }

    // ───────────── 摘要刷新 ─────────────

    /** 以 " / " 联结三列摘要，至少有 1 列非空时才显示 */
    private fun updateSummaryText() {
        // listOfNotNull drops any column with a null selection or null mapper; selections mapped
        // to "A", null and "C" give "A / C".
        val texts = listOfNotNull(
            col1Selected?.let { col1Mapper?.invoke(it) },
            col2Selected?.let { col2Mapper?.invoke(it) },
            col3Selected?.let { col3Mapper?.invoke(it) },
        )
        // With no column shown, the summary is set to an empty string.
        contentBinding.tvSummary.text = if (texts.isNotEmpty()) {
            texts.joinToString(" / ")
        } else ""
    }

    /**
     * The summary text, not the label, is the view used as the baseline anchor.
     */
    override fun getBaselineAnchor(): View = contentBinding.tvSummary

    companion object {
        /**
         * Tag for the warning logged when no host Fragment is available.
         */
        private val LOGGER = _logger.getLogger("PigFormItem3Select")
    }
}
