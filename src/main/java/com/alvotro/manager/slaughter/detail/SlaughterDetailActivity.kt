/*
 * This Android screen shows the slaughter records of one plan and lets the user add, edit or
 * delete them through a bottom sheet. The launching screen passes plan header data as intent
 * extras. onCreate copies them into fields and builds the view model before the scaffold lays out
 * the body. The view model's flows then drive the progress summary, the grade filter chips and a
 * four-column record grid. Tapping a grid cell or the add button opens the same sheet, whose
 * confirm step turns form input into a SlaughterRecord plus by-product records and hands them back
 * to the view model.
 */
package com.alvotro.manager.slaughter.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView

import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.core.cardBgAttr
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.list.LayoutManagerType
import com.dalsaren.dsl.list._listView2
import com.dalsaren.dsl.pxml.M3eScaffoldActivity
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.margin
import com.dalsaren.dsl.pxml.pad
import com.dalsaren.dsl.pxml.visible
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.carcass_grade.model.CarcassGrade
import com.alvotro.manager.slaughter.core.model.ByProductRecord
import com.alvotro.manager.slaughter.core.model.SlaughterRecord
import com.alvotro.manager.slaughter.databinding.SlaughterByproductRowBinding
import com.alvotro.manager.slaughter.databinding.SlaughterRecordBsheetBinding
import com.alvotro.manager.slaughter.repository.SlaughterRepository
import com.alvotro.manager.widget.form.PigFormItem2Field

import java.text.NumberFormat
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.roundToLong

class SlaughterDetailActivity : M3eScaffoldActivity() {

    companion object {
        private val LOGGER = _logger.getLogger("SlaughterDetailAct")
        private const val EXTRA_PLAN_ID = "plan_id"
        private const val EXTRA_HEAD_COUNT = "head_count"
        private const val EXTRA_GROUP_NAME = "group_name"
        private const val EXTRA_SUPPLIER_NAME = "supplier_name"
        private const val EXTRA_WEIGHT = "weight"
        private const val EXTRA_ORDER_DATE = "order_date"
        private const val EXTRA_OFFSET = "offset"
        private const val EXTRA_PIG_NO = "pig_no"
        private const val GRID_SPAN_COUNT = 4
        /**
         * Always shows exactly one fraction digit in the default locale, so 85400 thousandths
         * prints as 85.4 and 90000 as 90.0.
         */
        private val weightFormatter = NumberFormat.getNumberInstance().apply {
            minimumFractionDigits = 1; maximumFractionDigits = 1
        }
        /**
         * Builds the intent for this screen; pigNo defaults to empty, which leaves the subtitle
         * without a number suffix.
         */
        fun start(
            context: Context, planId: String, headCount: Int,
            groupName: String, supplierName: String, weight: Long,
            orderDate: String, plannedDateOffset: Int, pigNo: String = ""
        ) {
            context.startActivity(Intent(context, SlaughterDetailActivity::class.java).apply {
                putExtra(EXTRA_PLAN_ID, planId)
                putExtra(EXTRA_HEAD_COUNT, headCount)
                putExtra(EXTRA_GROUP_NAME, groupName)
                putExtra(EXTRA_SUPPLIER_NAME, supplierName)
                putExtra(EXTRA_WEIGHT, weight)
                putExtra(EXTRA_ORDER_DATE, orderDate)
                putExtra(EXTRA_OFFSET, plannedDateOffset)
                putExtra(EXTRA_PIG_NO, pigNo)
            })
        }
    }

    /**
     * Built in onCreate before super.onCreate, so any scaffold callback and every observer below
     * can read it.
     */
    lateinit var viewModel: SlaughterDetailViewModel

    // ========== 头部信息缓存 ==========

    private var headCount = 0
    /**
     * Header values copied from the intent; weight is in thousandths of the kilogram figure shown,
     * which summary_updateWeight divides by 1000.
     */
    private var weight = 0L
    private var groupName = ""
    private var supplierName = ""
    private var orderDate = ""
    private var plannedDateOffset = 0
    private var pigNo = ""

    // ========== 视图引用 ==========

    private lateinit var tvProgress: MaterialTextView
    private lateinit var tvWeight: MaterialTextView
    private lateinit var tvAvgWeight: MaterialTextView
    private lateinit var progressBar: LinearProgressIndicator
    private lateinit var chipGroup: ChipGroup
    private lateinit var rvRecords: RecyclerView
    private lateinit var layoutEmpty: LinearLayout
    /**
     * Kept so the completed-count observer can hide the add action once the plan is full; it stays
     * null until buildMenu runs, hence the safe call there.
     */
    private var menuItemRecord: MenuItem? = null

    /**
     * Tied to the activity lifecycle and connected to rvRecords in setupRecordGrid before any data
     * is submitted.
     */
    private val listView by lazy { _listView2<SlaughterRecordViewData>(lifecycle) }

    /**
     * Reuses a fragment already registered under the tag, so a recreated activity does not add a
     * second host. commitNow attaches a new one synchronously, so it is ready as soon as
     * _bsheet.show receives it.
     */
    private val bsheetHost by lazy {
        supportFragmentManager.findFragmentByTag("bsheet_host")
            ?: Fragment().also {
                supportFragmentManager.beginTransaction().add(it, "bsheet_host").commitNow()
            }
    }

    // ========== 生命周期 ==========

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing plan id is logged and finish is requested before any field or view model is
        // set up.
        val planId = intent.getStringExtra(EXTRA_PLAN_ID)
        if (planId == null) {
            LOGGER.e("缺少 planId 参数")
            finish()
            return
        }
        // Absent extras fall back to 0 or an empty string, so the title, subtitle and progress
        // still render with defaults.
        headCount = intent.getIntExtra(EXTRA_HEAD_COUNT, 0)
        groupName = intent.getStringExtra(EXTRA_GROUP_NAME) ?: ""
        supplierName = intent.getStringExtra(EXTRA_SUPPLIER_NAME) ?: ""
        weight = intent.getLongExtra(EXTRA_WEIGHT, 0L)
        orderDate = intent.getStringExtra(EXTRA_ORDER_DATE) ?: ""
        plannedDateOffset = intent.getIntExtra(EXTRA_OFFSET, 0)
        pigNo = intent.getStringExtra(EXTRA_PIG_NO) ?: ""

        // The factory receives the plan id and head count, so the view model is scoped to this
        // plan from creation.
        val repo = SlaughterRepository.getInstance()
        val factory = SlaughterDetailViewModelFactory(repo, planId, headCount)
        viewModel = ViewModelProvider(this, factory).get(SlaughterDetailViewModel::class.java)

        super.onCreate(savedInstanceState)
        // These steps touch lateinit views assigned only in buildBody, so they must run after
        // super.onCreate has built the body; calling them earlier would throw.
        setupPlanSummary()
        setupRecordGrid()
        observeViewModel()
    }

    /**
     * The record grid scrolls by itself, so the body is reported as not scrollable.
     */
    override fun scrollableBody() = false

    // ========== Scaffold 回调 ==========

    override fun buildTitle() = "${supplierName} ${groupName}"

    /**
     * Example: offset 3 and pigNo "12" append "(+3) #12" to the order date, whose dashes become
     * slashes. A blank pigNo drops the suffix.
     */
    override fun buildSubtitle(): String {
        val offsetText = if (plannedDateOffset == 0) "+0" else "+$plannedDateOffset"
        val pigNoText = if (pigNo.isNotBlank()) " #$pigNo" else ""
        return "${orderDate.replace('-', '/')}($offsetText)$pigNoText"
    }

    /**
     * Adds a single always-visible add action; any toolbar item click starts a new record, because
     * this is the only item added here.
     */
    override fun buildMenu(toolbar: MaterialToolbar) {
        val item = toolbar.menu.add("录入")
        item.setIcon(
            com.dalsaren.dsl.pxml.R.drawable.ic_add_24dp
        )
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuItemRecord = item

        toolbar.setOnMenuItemClickListener {
            record_start()
            true
        }
    }

    /**
     * Builds the views in code: a summary card, a horizontally scrolling chip row, and a frame
     * that takes the remaining height. The lateinit view fields are assigned here, and every later
     * setup and observer step relies on them.
     */
    override fun buildBody(container: FrameLayout): View {
        val context: Context = this
        val root = LinearLayout(context).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            lp(MATCH_PARENT, MATCH_PARENT)
        }

        // 汇总信息（M3E Card）
        val card = MaterialCardView(context).apply {
            ensureId()
            lp(MATCH_PARENT, WRAP_CONTENT)
            margin(16, 12, 16)
            radius = 12.dp.toFloat()
            cardElevation = 0f
            strokeWidth = 0
            cardBgAttr(com.google.android.material.R.attr.colorSurfaceContainer)
        }

        val summary = LinearLayout(context).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            pad(12)
        }

        // The zero-width spacer with weight 1 pushes the planned weight text to the right edge,
        // opposite the progress count.
        val header = LinearLayout(context).apply {
            ensureId()
            gravity = Gravity.CENTER_VERTICAL
        }
        tvProgress = MaterialTextView(context).apply {
            ensureId()
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleMedium)
            textColorAttr(androidx.appcompat.R.attr.colorPrimary)
        }
        header.addView(tvProgress)
        header.addView(View(context), _lp.linear(0, 0, 1f))
        tvWeight = MaterialTextView(context).apply {
            ensureId()
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium)
            textColorAttr(com.google.android.material.R.attr.colorOnSurface)
        }
        header.addView(tvWeight)
        summary.addView(header)

        val progressRow = LinearLayout(context).apply {
            ensureId()
            gravity = Gravity.CENTER_VERTICAL
            margin(top = 6)
        }
        // Weight 1 lets the bar fill the row beside the average-weight label.
        progressBar = LinearProgressIndicator(context).apply {
            ensureId()
            layoutParams = _lp.linear(0, WRAP_CONTENT, 1f)
            setTrackCornerRadius(4.dp)
            trackThickness = 6.dp
            setTrackStopIndicatorSize(0)
        }
        progressRow.addView(progressBar)
        tvAvgWeight = MaterialTextView(context).apply {
            ensureId()
            margin(12)
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_LabelSmall)
            textColorAttr(com.google.android.material.R.attr.colorOnSurfaceVariant)
        }
        progressRow.addView(tvAvgWeight)
        summary.addView(progressRow)
        card.addView(summary)
        root.addView(card)

        // 等级过滤 ChipGroup
        val scrollView = HorizontalScrollView(context).apply {
            ensureId()
            lp(MATCH_PARENT, WRAP_CONTENT)
            margin(16, 4, 16)
            isHorizontalScrollBarEnabled = false
        }
        // Single, required selection keeps exactly one chip checked; the rebuild adds the "all"
        // chip first.
        chipGroup = ChipGroup(context).apply {
            ensureId()
            setChipSpacingHorizontal(8.dp)
            setSingleLine(true)
            setSingleSelection(true)
            setSelectionRequired(true)
        }
        scrollView.addView(chipGroup)
        root.addView(scrollView)

        // RecyclerView 网格
        val frame = FrameLayout(context).apply {
            ensureId()
            // Height 0 with weight 1 gives this frame all space left under the card and chips; the
            // grid and the empty-state block overlap inside it.
            layoutParams = _lp.linear(MATCH_PARENT, 0, 1f)
        }
        rvRecords = RecyclerView(context).apply {
            ensureId()
            clipToPadding = false
        }
        frame.addView(rvRecords)

        val empty = LinearLayout(context).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            pad(32)
            visible(false)
        }
        empty.addView(ImageView(context).apply {
            ensureId()
            lp(48, 48)
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            setImageResource(com.alvotro.manager.slaughter.R.drawable.ic_empty_clipboard_48)
        })
        empty.addView(MaterialTextView(context).apply {
            ensureId()
            text = "暂无宰杀记录"
            margin(top = 12)
            gravity = Gravity.CENTER
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleSmall)
            textColorAttr(com.google.android.material.R.attr.colorOnSurface)
        })
        empty.addView(MaterialTextView(context).apply {
            ensureId()
            text = "点击右上角 + 开始录入"
            margin(top = 4)
            gravity = Gravity.CENTER
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodySmall)
            textColorAttr(com.google.android.material.R.attr.colorOnSurfaceVariant)
        })
        // Kept so the record observer can swap it with the grid.
        layoutEmpty = empty
        frame.addView(empty)
        root.addView(frame)
        return root
    }

    // ========== 逻辑 ==========

    private fun record_start() {
        record_showBottomSheet(editRecord = null)
    }

    /**
     * One sheet serves both modes: a null editRecord means create, anything else means edit and
     * enables delete. The local list of by-product rows is shared by onBind, which fills it, and
     * onConfirm, which reads it.
     */
    private fun record_showBottomSheet(editRecord: SlaughterRecord? = null) {
        data class ByProductRow(
            val categoryId: Long,
            val categoryName: String,
            val item: PigFormItem2Field
        )

        // Filled only once per sheet; onConfirm turns each row into a by-product record.
        val list = mutableListOf<ByProductRow>()
        val dataClass = SlaughterRecordBsheetBinding::class
        // A new record takes the next number after the completed count; with 3 of 10 done the
        // title reads "新增宰杀(4/10)". Edits keep their stored sequence number.
        val defaultSeq = viewModel.completedCount_readFlow.reader.value + 1
        val displaySeq = editRecord?.sequenceNo ?: defaultSeq
        _bsheet.show(
            host = bsheetHost,
            ctx = editRecord,
            bindingClass = dataClass,
            title = if (editRecord != null) "编辑宰杀(${displaySeq}/${headCount})" else "新增宰杀(${displaySeq}/${headCount})",
            onBind = { env, e, b ->

                b.itemPhotos.init(this)
                b.itemDeductions.setFragmentManager(env.childFragmentManager)
                b.itemDeductions.setTargetInfo(e?.id.orEmpty(), "SLAUGHTER_RECORD")

                env.scope.launch {
                    // collectLatest re-runs the grade picker setup for every non-empty grade list;
                    // the stored grade is matched by comparing each grade's id string with
                    // carcassGradeId.
                    viewModel.carcassGrade_readManyFlow.reader.collectLatest { grades ->
                        if (grades.isNotEmpty()) {
                            withContext(Dispatchers.Main) {
                                val selectedGrade = e?.let { record -> grades.find { it.id.toString() == record.carcassGradeId } }
                                b.itemGrade.setup(selectedGrade, grades, { it.name })
                            }
                        }
                    }
                }

                if (e != null) {
                    // The stored weight is in thousandths, so 85400 becomes "85.4" in the field.
                    b.itemWeight.setText((e.weight / 1000.0).toString())
                    b.itemDeductions.setDeductions(e.deductions)
                    b.itemPhotos.setImages(e.photos)
                }

                env.scope.launch {
                    viewModel.byProductCategory_readManyFlow.reader.collectLatest { categories ->
                        if (categories.isEmpty()) return@collectLatest
                        // Guards against adding the category rows again when the category flow
                        // emits a second time.
                        if (list.isNotEmpty()) return@collectLatest

                        withContext(Dispatchers.Main) {
                            categories.forEachIndexed { index, category ->
                                val rowBinding = SlaughterByproductRowBinding.inflate(
                                    layoutInflater, b.llByproducts, false
                                )
                                rowBinding.item2field.setLabel(category.name)
                                // Only the first row shows the column headers, and each quantity
                                // starts at 1.
                                rowBinding.item2field.setShowColumnHeaders(index == 0)
                                rowBinding.item2field.col1Text = "1"
                                b.llByproducts.addView(rowBinding.root)
                                list.add(ByProductRow(category.id, category.name, rowBinding.item2field))
                            }

                            // Every label is set to the widest measured label so the input columns
                            // line up; if no label has a measurable width, the widths are left as
                            // they are.
                            val maxWidth = list.maxOfOrNull { it.item.measureLabelWidth() } ?: 0
                            if (maxWidth > 0) list.forEach { it.item.setLabelWidth(maxWidth) }
                        }

                        // In create mode the rows keep their defaults; in edit mode the saved
                        // by-products are loaded and keyed by category id.
                        if (e == null) return@collectLatest
                        val byProducts = viewModel.byProductRecord_readByRecord(e.id)
                        val dict = byProducts.associateBy { it.categoryId }

                        withContext(Dispatchers.Main) {
                            for (row in list) {
                                // Categories with no saved entry keep the default quantity of 1; a
                                // saved weight of 0 leaves the weight column untouched.
                                dict[row.categoryId].let { value ->
                                    if (value != null) {
                                        row.item.col1Text = value.quantity.toString()
                                        if (value.weight > 0) {
                                            row.item.col2Text = (value.weight / 1000.0).toString()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            },
            onConfirm = { _, e, b ->
                val grade = b.itemGrade.getSelected() as CarcassGrade?
                if (grade == null) {
                    Toast.makeText(this, "请选择白条等级", Toast.LENGTH_SHORT).show()
                    // Returning false keeps the sheet on screen; a blank or unparsable weight
                    // parses to 0.0 and is rejected by the next check.
                    return@show false
                }
                val weightValue = b.itemWeight.getText().toDoubleOrNull() ?: 0.0
                if (weightValue <= 0) {
                    Toast.makeText(this, "请输入白条重量", Toast.LENGTH_SHORT).show()
                    return@show false
                }

                val urls = b.itemPhotos.getUploadedUrls()
                val deductions = b.itemDeductions.getDeductions()
                val sequenceNo = e?.sequenceNo ?: (viewModel.completedCount_readFlow.reader.value + 1)
                val recordId = e?.id ?: UUID.randomUUID().toString()
                val record = SlaughterRecord(
                    id = recordId,
                    slaughterPlanId = viewModel.planId,
                    sequenceNo = sequenceNo,
                    carcassGradeId = grade.id.toString(),
                    carcassGradeName = grade.name,
                    weight = (weightValue * 1000).roundToLong(),
                    photos = urls,
                    deductions = deductions
                )
                val byProducts = list.mapNotNull { row ->
                    val count = row.item.col1Text?.toDoubleOrNull() ?: 0.0
                    val weight = row.item.col2Text?.toDoubleOrNull() ?: 0.0
                    // Rows with neither a positive quantity nor a positive weight are dropped; a
                    // weight of 2.35 is stored as 2350.
                    if (count <= 0 && weight <= 0) {
                        null
                    } else {
                        // Each by-product gets a fresh id, even when the parent record is being
                        // edited.
                        ByProductRecord(
                            id = UUID.randomUUID().toString(),
                            slaughterRecordId = recordId,
                            categoryId = row.categoryId,
                            categoryName = row.categoryName,
                            quantity = count,
                            weight = (weight * 1000).roundToLong()
                        )
                    }
                }

                if (e != null) {
                    // Edit mode updates in place with the same record id; create mode saves under
                    // a new random id. The delete callback below is supplied only in edit mode and
                    // removes by record id.
                    viewModel.record_update(record, byProducts)
                } else {
                    viewModel.record_save(record, byProducts)
                }
                true
            },
            onDelete = if (editRecord != null) { _, e, _ -> e?.let { viewModel.record_delete(it.id) } } else null
        )
    }

    private fun setupPlanSummary() {
        // A head count of 0 still gives a maximum of 1, so the bar never has a zero range.
        progressBar.max = headCount.coerceAtLeast(1)
        summary_updateWeight(completedCount = 0)
    }

    /**
     * The planned weight text comes from the intent, not from the records. The average divides the
     * sum of all records' weights, not only the filtered ones, by the completed count: 170800 over
     * 2 shows "ø85.4kg". With a count of 0 the label is cleared, which avoids dividing by zero.
     */
    private fun summary_updateWeight(completedCount: Int) {
        val totalWeight = viewModel.slaughterRecord_readManyFlow.value.sumOf { it.weight }
        tvWeight.setText("${weightFormatter.format(weight / 1000.0)}kg")
        tvAvgWeight.text = if (completedCount > 0) {
            "ø${weightFormatter.format(totalWeight / 1000.0 / completedCount)}kg"
        } else ""
    }

    /**
     * Four columns with 16dp outer and 4dp inner spacing; clipToPadding=false on the grid lets
     * cells scroll under the edge padding.
     */
    private fun setupRecordGrid() {
        val spacing = 4.dp
        val padding = 16.dp

        listView.connect(this, rvRecords, null,
            LayoutManagerType.Grid.Vertical(
                spanCount = GRID_SPAN_COUNT,
                edgeSpacing = padding,
                itemSpacing = spacing
            )
        )
    }

    private fun observeViewModel() {
        // The empty-state block shows only when both the filtered list and the full record list
        // are empty, so a grade filter with no matches shows an empty grid instead of the
        // placeholder.
        viewModel.slaughterRecord_filteredFlow.reader.bindToLatest(this) { records ->
            layoutEmpty.visibility = if (records.isEmpty() && viewModel.slaughterRecord_readManyFlow.value.isEmpty())
                View.VISIBLE else View.GONE
            rvRecords.visibility = if (records.isEmpty() && viewModel.slaughterRecord_readManyFlow.value.isEmpty())
                View.GONE else View.VISIBLE

            // Each cell carries a callback that opens the sheet in edit mode for its record.
            val items = records.map { record ->
                SlaughterRecordViewData(record) { r -> record_showBottomSheet(r) }
            }

            // The whole list is wrapped as one static page, because the grid adapter accepts
            // paging data.
            val pagingData = PagingData.from(items)

            listView.submitData(pagingData)
            summary_updateWeight(completedCount = viewModel.completedCount_readFlow.reader.value)
        }

        viewModel.completedCount_readFlow.reader.bindToLatest(this) { completedCount ->
            tvProgress.setText("$completedCount/${headCount}")
            progressBar.setProgressCompat(completedCount, true)
            summary_updateWeight(completedCount = completedCount)
            // With a head count of 0 the plan counts as complete from the start. Completion
            // switches the text and bar to the tertiary color and hides the add action.
            val allCompleted = completedCount >= headCount
            if (allCompleted) {
                val color = tvProgress.materialColor(com.google.android.material.R.attr.colorTertiary)
                tvProgress.setTextColor(color)
                progressBar.setIndicatorColor(color)
            } else {
                val color = tvProgress.materialColor(androidx.appcompat.R.attr.colorPrimary)
                tvProgress.setTextColor(color)
                progressBar.setIndicatorColor(color)
            }
            menuItemRecord?.apply { isVisible = !allCompleted }
        }

        // Each new statistics list rebuilds the chips completely.
        viewModel.gradeStats_readFlow.reader.bindToLatest(this) { stats ->
            gradeChips_rebuild(stats)
        }
    }

    /**
     * Clicks go through a plain click listener, not a checked-change listener, so rebuilding chips
     * with isChecked set does not call gradeFilter_select again.
     */
    private fun gradeChips_create(label: String, checked: Boolean, onClick: () -> Unit): Chip =
        Chip(this).apply {
            text = label
            isCheckable = true
            isCheckedIconVisible = true
            isCloseIconVisible = false
            isChecked = checked
            setOnClickListener { onClick() }
        }

    private fun gradeChips_rebuild(stats: List<GradeStat>) {
        // Removes the old chips first, so counts and the checked state always come from the latest
        // stats and the current filter value.
        chipGroup.removeAllViews()
        val totalCount = stats.sumOf { it.count }
        val selectedId = viewModel.gradeFilter_selectedFlow.value

        // "__all__" is the sentinel filter value for the first chip, whose count is the sum of
        // every grade's count.
        chipGroup.addView(gradeChips_create("全部($totalCount)", selectedId == "__all__") {
            viewModel.gradeFilter_select("__all__")
        })

        for (s in stats) {
            chipGroup.addView(gradeChips_create("${s.gradeName}(${s.count})", selectedId == s.gradeId) {
                viewModel.gradeFilter_select(s.gradeId)
            })
        }
    }
}
