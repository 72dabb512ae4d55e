/*
 * Edits one customer's entry within a sales order: the fragment builds its ViewModel from the
 * arguments, lays out four PigTableSection tables and then keeps them in step with ViewModel
 * flows. Each emission of a line-item list clears and redraws its table with a totals trailer,
 * while summary and payment emissions refresh the totals block and the payment table. Adding, or
 * tapping a row, opens a bottom sheet through _bsheet.show, whose confirm callback validates the
 * form, converts kg and yuan to grams and fen, and hands the item or payment to the ViewModel.
 * Grade and category lists are cached from flows so editors can fill their pickers at once, and
 * saveForm copies the chosen customer into the ViewModel before saving.
 */
package com.alvotro.manager.sales.detail.customer_edit

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalsaren.dsl.core.BSheetEnv
import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.core._context
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.pxml.ensureId
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.account.core.AccountCoreContext
import com.alvotro.manager.account.core.model.SettlementAccount
import com.alvotro.manager.byproduct_category.db.ByProductCategoryEntity
import com.alvotro.manager.carcass_grade.db.CarcassGradeEntity
import com.alvotro.manager.customer.db.CustomerEntity
import com.alvotro.manager.sales.core.model.LineItemType
import com.alvotro.manager.sales.core.model.PaymentRecord
import com.alvotro.manager.sales.core.model.SalesLineItem
import com.alvotro.manager.sales.databinding.SalesCustomerEditFragmentBinding
import com.alvotro.manager.sales.databinding.SalesCustomerProductEditorBinding
import com.alvotro.manager.sales.databinding.SalesPaymentAddBsheetBinding
import com.alvotro.manager.sales.detail.formatDate
import com.alvotro.manager.sales.detail.formatMoneyValue
import com.alvotro.manager.sales.detail.formatWeightValue
import com.alvotro.manager.sales.list.SalesRepository
import com.alvotro.manager.widget.form.PigTableSection
import com.alvotro.manager.widget.form.col
import java.util.UUID
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * 客户编辑 Fragment。
 *
 * 展示并编辑单个客户的销售明细：
 * - 客户选择（FIV，只读展示）
 * - 白条购销区：添加/编辑/删除白条明细
 * - 副产品购销区：添加/编辑/删除副产品明细
 * - 副产品代购区：添加/编辑/删除副产品代购明细
 * - 收款区：展示已收款记录 + 新增收款 + 删除
 * - 金额汇总（白条/副产品/代购/合计/已付/欠款）
 *
 * 产品编辑器（SalesCustomerProductEditorBinding）与收款编辑器（SalesPaymentAddBsheetBinding）
 * 均以 BSheet 形式展示。
 */
class CustomerEditFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is nulled in
     * onDestroyView so the fragment does not keep the destroyed view tree.
     */
    private var _binding: SalesCustomerEditFragmentBinding? = null
    /**
     * Non-null accessor used by every UI method; reading it before onCreateView or after
     * onDestroyView throws a NullPointerException, so callbacks that touch it depend on the view
     * still existing.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated; saveForm or any callback that runs before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: CustomerEditViewModel

    /** 白条等级缓存（用于等级选择器） */
    private var cachedGrades: List<CarcassGradeEntity> = emptyList()

    /** 副产品品类缓存（用于品类选择器） */
    private var cachedCategories: List<ByProductCategoryEntity> = emptyList()

    // ---- 列定义（用于 PigTableSection 表头和行构建） ----

    /** 白条明细列定义。列结构: 等级 | 头数 | 总重 | 价格 | 金额 */
    private val carcassColumns = arrayOf(
        col("等级", 48),
        col("头数", 48).gravityEnd(),
        col("总重", weight = 1f).gravityEnd(),
        col("价格", 48).gravityEnd(),
        col("金额", weight = 1.2f).gravityEnd()
    )

    /** 副产品/代购明细列定义。列结构: 品类 | 等级 | 数量 | 总重 | 价格 | 金额 */
    private val byproductColumns = arrayOf(
        col("品类", 48),
        col("等级", 48),
        col("数量", 48).gravityEnd(),
        col("总重", weight = 1f).gravityEnd(),
        col("价格", 48).gravityEnd(),
        col("金额", weight = 1.2f).gravityEnd()
    )

    /** 收款明细列定义。列结构: 日期 | 账户 | 金额 */
    private val paymentColumns = arrayOf(
        col("日期", 80),
        col("账户", weight = 1f),
        col("金额", 80).gravityEnd()
    )

    // ------------------------------------------------------------------
    // 生命周期
    // ------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned root itself.
        _binding = SalesCustomerEditFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing order id argument becomes an empty string rather than failing here, while a
        // missing detail id stays null, which newInstance uses to mean a new detail.
        val salesOrderId = arguments?.getString(ARG_SALES_ORDER_ID) ?: ""
        val existingDetailId = arguments?.getString(ARG_EXISTING_DETAIL_ID)

        // The anonymous factory passes the fragment arguments into the ViewModel constructor;
        // ViewModelProvider keyed on this fragment reuses a stored instance, so create and the
        // argument capture run only when no instance is stored yet.
        viewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    if (modelClass.isAssignableFrom(CustomerEditViewModel::class.java)) {
                        return CustomerEditViewModel(
                            repository = SalesRepository.getInstance(),
                            application = requireActivity().application,
                            salesOrderId = salesOrderId,
                            existingDetailId = existingDetailId
                        ) as T
                    }
                    // Any other class requested through this factory fails immediately; only
                    // CustomerEditViewModel can be built.
                    throw IllegalArgumentException("Unknown ViewModel class: $modelClass")
                }
            }
        ).get(CustomerEditViewModel::class.java)

        // Columns and header actions are set before observers start, so the first rendered rows
        // land under defined headers; both later calls need viewModel, which is assigned just
        // above.
        setupSections()
        setupCustomerSelect()
        observeData()
    }

    // ------------------------------------------------------------------
    // 客户选择 FIV
    // ------------------------------------------------------------------

    /**
     * 设置客户选择 FIV（只读）。
     *
     * 数据源：CustomerEntity 列表与当前选中的客户。
     * 显示格式：仅显示客户名称。
     */
    private fun setupCustomerSelect() {
        // 观察客户列表和选中的客户对象，用于 FIV setup
        combine(
            viewModel.customer_readManyFlow.reader,
            viewModel.selectedCustomer.reader
        ) { customers, selected -> customers to selected }
            .bindToLatest(this) { (customers, selected) ->
                binding.fivCustomer.setup<CustomerEntity>(
                    current = selected,
                    candidates = customers,
                    displayMapper = { it.name },
                )
            }
    }

    // ------------------------------------------------------------------
    // 区域设置
    // ------------------------------------------------------------------

    /**
     * 配置各明细区域和收款区域的列定义及添加按钮点击回调。
     */
    private fun setupSections() {
        // Each section gets its column layout and an add action; the cell arrays built in
        // renderSection and renderPayments must match these in count and order: five for carcass,
        // six for byproduct and agent, three for payments.
        binding.sectionCarcass.setColumns(*carcassColumns)
        binding.sectionCarcass.sectionHeader.setOnActionClick { showProductEditor(LineItemType.CARCASS) }

        binding.sectionByproduct.setColumns(*byproductColumns)
        binding.sectionByproduct.sectionHeader.setOnActionClick { showProductEditor(LineItemType.BYPRODUCT) }

        // The agent section reuses the byproduct columns because agent items are drawn by the same
        // six-cell branch of renderSection.
        binding.sectionAgent.setColumns(*byproductColumns)
        binding.sectionAgent.sectionHeader.setOnActionClick { showProductEditor(LineItemType.BYPRODUCT_AGENT) }

        binding.sectionPayments.setColumns(*paymentColumns)
        // The payment action opens the payment sheet, which refuses to open while the ViewModel
        // has no selected customer.
        binding.sectionPayments.sectionHeader.setOnActionClick { showPaymentAddEditor() }
    }

    // ------------------------------------------------------------------
    // 数据观察
    // ------------------------------------------------------------------

    /**
     * 观察各 Flow 数据变化，实时更新 UI。
     *
     * - 白条等级列表 → 缓存（用于白条编辑器等级下拉）
     * - 副产品品类列表 → 缓存（用于产品编辑器品类下拉）
     * - 白条/副产品/代购明细 → 渲染表格行 + trailer 合计
     * - 汇总金额 → 更新汇总区域
     * - 收款记录 → 渲染收款表格
     */
    private fun observeData() {
        // Grades are only cached, not rendered; an editor reads the cache when it opens, so its
        // picker shows whatever list was last emitted at that moment.
        viewModel.carcassGrade_readManyFlow.reader.bindToLatest(this) { grades ->
            cachedGrades = grades
        }

        // Same caching pattern as the grades, feeding the category picker of byproduct and agent
        // editors.
        viewModel.byproductCategory_readManyFlow.reader.bindToLatest(this) { categories ->
            cachedCategories = categories
        }

        // 白条明细
        viewModel.carcassItems.reader.bindToLatest(this) { items ->
            renderSection(binding.sectionCarcass, items, showHeadCount = true)
        }

        // 副产品明细
        viewModel.byproductItems.reader.bindToLatest(this) { items ->
            renderSection(binding.sectionByproduct, items, showHeadCount = false)
        }

        // 代购明细
        viewModel.agentItems.reader.bindToLatest(this) { items ->
            renderSection(binding.sectionAgent, items, showHeadCount = false)
        }

        // 汇总
        viewModel.summary.reader.bindToLatest(this) { s ->
            binding.includeSummary.tvSummaryCarcass.text = formatMoneyValue(s.carcassAmount)
            binding.includeSummary.tvSummaryByproduct.text = formatMoneyValue(s.byproductAmount)
            // Agent purchases are shown with a leading minus when positive, as a deduction from
            // the total; zero or a negative value displays as formatted zero. Example: agentAmount
            // 5000 shows "-" followed by formatMoneyValue(5000).
            binding.includeSummary.tvSummaryAgent.text =
                if (s.agentAmount > 0) "-${formatMoneyValue(s.agentAmount)}" else formatMoneyValue(0)
            binding.includeSummary.tvSummaryTotal.text = formatMoneyValue(s.totalAmount)
            binding.includeSummary.tvSummaryPaid.text = formatMoneyValue(s.paidAmount)
            // owedAmount is read again by showPaymentAddEditor to prefill the payment amount.
            binding.includeSummary.tvSummaryOwed.text = formatMoneyValue(s.owedAmount)
        }

        // 收款记录
        viewModel.payments.reader.bindToLatest(this) { payments ->
            renderPayments(payments)
        }
    }

    // ------------------------------------------------------------------
    // 收款渲染
    // ------------------------------------------------------------------

    /**
     * 渲染收款记录表格（日期/账户/金额），点击行弹出删除确认。
     */
    private fun renderPayments(payments: List<PaymentRecord>) {
        // The table is rebuilt from scratch on every emission, so rows never pile up across
        // updates.
        binding.sectionPayments.clearRows()

        // The empty state is set before rows are added; for an empty list the loop below adds
        // nothing.
        binding.sectionPayments.setEmpty(payments.isEmpty())

        val ctx = requireContext()
        // Each row's click lambda captures its own payment, so tapping a row offers deletion of
        // exactly that record.
        payments.forEach { payment ->
            val cells = arrayOf<TextView>(
                MaterialTextView(ctx).apply {
                    ensureId()
                    text = formatDate(payment.dateMs)
                },
                MaterialTextView(ctx).apply {
                    ensureId()
                    text = payment.accountName
                    maxLines = 1
                },
                MaterialTextView(ctx).apply {
                    ensureId()
                    text = formatMoneyValue(payment.amount)
                    // The amount cell is bold and tinted with colorPrimary so it stands apart from
                    // the date and account cells.
                    setTypeface(typeface, Typeface.BOLD)
                }.textColorAttr(androidx.appcompat.R.attr.colorPrimary)
            )

            // The trailing lambda of addRow is the row click handler.
            binding.sectionPayments.addRow(*cells) {
                showPaymentDeleteConfirm(payment)
            }
        }
    }

    // ------------------------------------------------------------------
    // 收款删除确认
    // ------------------------------------------------------------------

    /**
     * 弹出删除确认 Dialog，确认后通过 ViewModel 删除收款记录。
     */
    private fun showPaymentDeleteConfirm(payment: PaymentRecord) {
        // Deletion happens only from the positive button; the negative button has a null listener
        // and just dismisses the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("删除收款记录")
            .setMessage("确认删除该笔收款（¥${formatMoneyValue(payment.amount)}）吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("删除") { _, _ ->
                viewModel.salesPayment_delete(
                    paymentId = payment.id,
                    onSuccess = {
                        Toast.makeText(requireContext(), "已删除", Toast.LENGTH_SHORT).show()
                    },
                    onError = { error ->
                        Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
                    }
                )
            }
            .show()
    }

    // ------------------------------------------------------------------
    // 收款添加编辑器（BSheet 实现）
    // ------------------------------------------------------------------

    /**
     * 显示新增收款底部编辑器（SalesPaymentAddBsheetBinding）：
     * 收款日期、收款账户、收款金额、收款备注。
     *
     * 账户列表在 [BSheetEnv.scope] 中异步加载。
     * 确定回调返回 false 时保持弹窗不关闭。
     */
    private fun showPaymentAddEditor() {
        // The customer comes from the ViewModel, not from fivCustomer; a pick made in the customer
        // FIV reaches the ViewModel only through saveForm.
        val customer = viewModel.selectedCustomer.value
        if (customer == null) {
            Toast.makeText(requireContext(), "请选择客户", Toast.LENGTH_SHORT).show()
            return
        }

        // The account repository is taken when the sheet opens and is used by the sheet's
        // coroutine below.
        val accountRepository = AccountCoreContext.repository

        // ctx is Unit because a new payment has no existing record to hand to the callbacks.
        _bsheet.show(
            host = this,
            ctx = Unit,
            bindingClass = SalesPaymentAddBsheetBinding::class,
            title = "添加收款 — ${customer.name}",
            onBind = { env: BSheetEnv, _: Unit, b ->
                // 默认收款日期为今天
                b.fivDate.date = System.currentTimeMillis()

                // 默认金额为欠款（summary.owedAmount）
                val owedAmount = viewModel.summary.value.owedAmount
                if (owedAmount > 0) {
                    // Prefills the owed amount and repeats it as a suffix ("/" plus the amount) in
                    // the outline color, so the full debt stays visible while a partial payment is
                    // typed; when nothing is owed the field stays empty.
                    b.fivAmount.text = formatMoneyValue(owedAmount)
                    b.fivAmount.setSuffix("/${formatMoneyValue(owedAmount)}")
                    b.fivAmount.setSuffixColor(
                        _context.themeColor(requireContext(), com.google.android.material.R.attr.colorOutline))
                }

                // 异步加载账户列表并填充 FIV
                env.scope.launch {
                    // Every emission of the account list runs setup again, keeping the current
                    // account if it is still listed, otherwise the first account. An empty list
                    // leaves the account unset, and confirm then rejects the form.
                    accountRepository.settlementAccount_readManyFlow().collectLatest { accounts ->
                        if (accounts.isNotEmpty()) {
                            val previous = b.fivAccount.getSelected<SettlementAccount>()
                            b.fivAccount.setup<SettlementAccount>(
                                current = accounts.find { it.id == previous?.id } ?: accounts.first(),
                                candidates = accounts,
                                displayMapper = { it.name },
                            )
                        }
                    }
                }
            },
            // 确定回调：负责金额验证和数据保存
            onConfirm = { _: BSheetEnv, _: Unit, b ->
                val amount = b.fivAmount.text.toDoubleOrNull()
                if (amount == null || amount <= 0.0) {
                    // Blank, non-numeric, zero and negative amounts all end here, with the typed
                    // input left in place.
                    Toast.makeText(requireContext(), "请输入有效金额", Toast.LENGTH_SHORT).show()
                    return@show false
                }

                val account = b.fivAccount.getSelected<SettlementAccount>()
                if (account == null) {
                    // Reached when the account list was empty or has not loaded yet, since the FIV
                    // is set up only from a non-empty emission.
                    Toast.makeText(requireContext(), "请选择收款账户", Toast.LENGTH_SHORT).show()
                    return@show false
                }

                val amountInFen = (amount * 100).roundToLong()
                val dateMilli = b.fivDate.date.takeIf { it > 0 } ?: System.currentTimeMillis()
                val remark = b.fivRemark.text

                viewModel.salesPayment_create(
                    amount = amountInFen,
                    dateMs = dateMilli,
                    accountId = account.id,
                    accountName = account.name,
                    remark = remark,
                    onSuccess = { Toast.makeText(requireContext(), "收款已添加", Toast.LENGTH_SHORT).show() },
                    onError = { error -> Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show() }
                )
                true
            }
        )
    }

    // ------------------------------------------------------------------
    // 明细表格渲染
    // ------------------------------------------------------------------

    /**
     * 渲染一个明细区域的表格行，构建 trailer 合计，并设置行的无障碍描述。
     *
     * @param section 目标区域
     * @param items 该区域的明细列表
     * @param showHeadCount true=白条模式（trailer 显示 "合计" + 头数 + 总重），
     *                      false=产品/代购模式（trailer 显示 品类空 + 等级="合计" + 数量 + 总重）
     */
    private fun renderSection(
        section: PigTableSection,
        items: List<SalesLineItem>,
        showHeadCount: Boolean
    ) {
        // Old rows are cleared on every emission before the empty state is set and rows are
        // rebuilt.
        section.clearRows()

        // 空态（由 PigTableSection 内部处理）
        section.setEmpty(items.isEmpty())
        // With no items the trailer is hidden and no totals are built, so an empty section never
        // shows a zero totals row.
        if (items.isEmpty()) {
            section.setTrailerVisible(false)
            return
        }

        val ctx = requireContext()
        // Head counts are summed as Double because they can be fractional, while weight and amount
        // sums stay in Long grams and fen.
        var totalHeadCount = 0.0
        var totalGrossWeight = 0L
        var totalAmount = 0L

        // Each item's amount is computed once by the ViewModel and reused for the cell, the
        // accessibility text and the trailer total, so all three agree.
        items.forEach { item ->
            val lineAmount = viewModel.lineItem_calculateAmount(item)

            // The cell layout follows item.type rather than the section: CARCASS yields five cells
            // matching carcassColumns, any other type six cells matching byproductColumns.
            val cells = when (item.type) {
                LineItemType.CARCASS -> {
                    arrayOf<TextView>(
                        MaterialTextView(ctx).apply {
                            ensureId()
                            // For carcass rows gradeOrCategoryName holds the grade shown under 等级.
                            text = item.gradeOrCategoryName
                            maxLines = 1
                        },
                        MaterialTextView(ctx).apply {
                            ensureId()
                            text = formatHeadCount(item.headCount)
                        },
                        MaterialTextView(ctx).apply {
                            ensureId()
                            text = formatWeightValue(item.grossWeight)
                        },
                        MaterialTextView(ctx).apply {
                            ensureId()
                            text = formatMoneyValue(item.unitPrice)
                        },
                        MaterialTextView(ctx).apply {
                            ensureId()
                            text = formatMoneyValue(lineAmount)
                        }.textColorAttr(androidx.appcompat.R.attr.colorPrimary)
                    )
                }
                else -> { // BYPRODUCT / BYPRODUCT_AGENT
                    arrayOf<TextView>(
                        MaterialTextView(ctx).apply {
                            ensureId()
                            // Byproduct rows show categoryName first and the grade name second,
                            // matching collectProduct, which stores category and grade separately.
                            text = item.categoryName
                            maxLines = 1
                        },
                        MaterialTextView(ctx).apply {
                            ensureId()
                            text = item.gradeOrCategoryName
                            maxLines = 1
                        },
                        MaterialTextView(ctx).apply {
                            ensureId()
                            text = formatHeadCount(item.headCount)
                        },
                        MaterialTextView(ctx).apply {
                            ensureId()
                            text = formatWeightValue(item.grossWeight)
                        },
                        MaterialTextView(ctx).apply {
                            ensureId()
                            text = formatMoneyValue(item.unitPrice)
                        },
                        MaterialTextView(ctx).apply {
                            ensureId()
                            text = formatMoneyValue(lineAmount)
                        }.textColorAttr(androidx.appcompat.R.attr.colorPrimary)
                    )
                }
            }

            // Tapping a row reopens the editor for that item's type in edit mode, passing the item
            // so its id is kept on update.
            val row = section.addRow(*cells) {
                showProductEditor(item.type, item)
            }
            // The row is exposed to accessibility services so the combined description set below
            // stands for the whole row.
            row.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            // 构建 contentDescription 提供行完整语义
            val descBuilder = StringBuilder()
            // Carcass descriptions leave out the category, mirroring the five visible cells; other
            // types list category, then grade.
            if (item.type == LineItemType.CARCASS) {
                descBuilder.append("等级:${item.gradeOrCategoryName}, ")
            } else {
                descBuilder.append("品类:${item.categoryName}, ")
                descBuilder.append("等级:${item.gradeOrCategoryName}, ")
            }
            descBuilder.append("数量:${formatHeadCount(item.headCount)}, ")
            descBuilder.append("重量:${formatWeightValue(item.grossWeight)}, ")
            descBuilder.append("价格:${formatMoneyValue(item.unitPrice)}, ")
            descBuilder.append("金额:${formatMoneyValue(lineAmount)}")
            row.contentDescription = descBuilder.toString()

            // 累计 trailer 合计
            totalHeadCount += item.headCount
            // Weights add up in grams as stored; example: rows of 92500 and 80000 give a trailer
            // of formatWeightValue(172500).
            totalGrossWeight += item.grossWeight
            totalAmount += lineAmount
        }

        // Trailer 汇总行（MaterialTextView 动态创建）
        if (showHeadCount) {
            // Five trailer cells under carcassColumns: the label sits in the grade column and the
            // price column stays blank because unit prices are not summed.
            section.setTrailer(*arrayOf<View>(
                MaterialTextView(ctx).apply { ensureId(); text = "合计" },
                MaterialTextView(ctx).apply { ensureId(); text = formatHeadCount(totalHeadCount) },
                MaterialTextView(ctx).apply { ensureId(); text = formatWeightValue(totalGrossWeight) },
                MaterialTextView(ctx).apply { ensureId(); text = "" },
                MaterialTextView(ctx).apply {
                    ensureId(); text = formatMoneyValue(totalAmount)
                }.textColorAttr(androidx.appcompat.R.attr.colorPrimary)
            ))
        } else {
            // Six trailer cells under byproductColumns: the category and price columns stay blank
            // and the label moves to the grade column.
            section.setTrailer(*arrayOf<View>(
                MaterialTextView(ctx).apply { ensureId(); text = "" },
                MaterialTextView(ctx).apply { ensureId(); text = "合计" },
                MaterialTextView(ctx).apply { ensureId(); text = formatHeadCount(totalHeadCount) },
                MaterialTextView(ctx).apply { ensureId(); text = formatWeightValue(totalGrossWeight) },
                MaterialTextView(ctx).apply { ensureId(); text = "" },
                MaterialTextView(ctx).apply {
                    ensureId(); text = formatMoneyValue(totalAmount)
                }.textColorAttr(androidx.appcompat.R.attr.colorPrimary)
            ))
        }
    }

    /**
     * 构建明细行的等级显示文本。
     * 有品类时显示 "品类·等级"，只有等级时仅显示等级，否则返回空字符串。
     */
    private fun buildGradeLabel(item: SalesLineItem): String {
        val gradeName = item.gradeOrCategoryName
        val categoryName = item.categoryName
        // Example: category "A" and grade "B" give "A·B", category "A" with a blank grade gives
        // "A", and both blank give an empty string; isNotBlank treats whitespace-only names as
        // missing.
        return when {
            categoryName.isNotBlank() && gradeName.isNotBlank() -> "$categoryName·$gradeName"
            categoryName.isNotBlank() -> categoryName
            gradeName.isNotBlank() -> gradeName
            else -> ""
        }
    }

    /**
     * 格式化头数显示：整数不带小数点，非整数按原值显示。
     * 如 3.0 → "3"，3.5 → "3.5"
     */
    private fun formatHeadCount(count: Double): String {
        // Compares the value with its Long truncation, so -2.0 prints "-2"; NaN truncates to 0 and
        // never equals itself, so it prints "NaN".
        return if (count == count.toLong().toDouble()) count.toLong().toString() else count.toString()
    }

    // ------------------------------------------------------------------
    // 产品编辑器（白条/副产品/代购）— BSheet 实现
    // ------------------------------------------------------------------

    /**
     * 显示产品编辑器 BSheet（add/edit 共用）。
     *
     * @param type 编辑的产品类型
     * @param existing 已存在的行项目（null 表示新增，非 null 表示编辑）
     */
    private fun showProductEditor(type: LineItemType, existing: SalesLineItem? = null) {
        // The when is exhaustive over the three LineItemType values and yields the title directly;
        // add and edit differ only by whether existing is null.
        val title = when (type) {
            LineItemType.CARCASS -> if (existing != null) "编辑白条" else "添加白条"
            LineItemType.BYPRODUCT -> if (existing != null) "编辑副产品" else "添加副产品"
            LineItemType.BYPRODUCT_AGENT -> if (existing != null) "编辑副产代购" else "添加副产代购"
        }

        // existing is passed as ctx so every callback receives the same item, or null for a new
        // entry.
        _bsheet.show(
            host = this,
            ctx = existing,
            bindingClass = SalesCustomerProductEditorBinding::class,
            title = title,
            onBind = { _, item, b ->
                val isByproduct = (type == LineItemType.BYPRODUCT || type == LineItemType.BYPRODUCT_AGENT)

                // --- 品类 FIV（仅副产品显示） ---
                b.fivCategory.isGone = !isByproduct

                // --- 扣重信息区始终可见 ---
                b.llDeductionSection.isVisible = true

                // --- 白条等级 FIV ---
                setupGradeSelect(b, type, item)

                // --- 品类 FIV（仅副产品） ---
                if (isByproduct) {
                    // Only byproduct and agent editors set up a category picker; carcass editors
                    // hide fivCategory and collectProduct ignores it for them.
                    setupCategorySelect(b, item)
                }

                // --- 实时计算 + 均重计算 ---
                val doCalculation = {
                    val hc = b.fivHeadCount.text.toDoubleOrNull() ?: 0.0
                    val gw = b.fivGrossWeight.text.toDoubleOrNull() ?: 0.0

                    // 均重仅作为 helper 展示，不参与后续计算
                    if (hc > 0) {
                        // Example: 10 head and 925 kg show "均重: 92.5 kg"; with a blank or zero
                        // head count the helper is cleared instead of dividing by zero.
                        b.fivGrossWeight.setHelper("均重: %.1f kg".format(gw / hc))
                    } else {
                        b.fivGrossWeight.setHelper(null)
                    }

                    val preview = collectProduct(b, type, item?.id)
                    if (preview != null) {
                        // The preview builds the same item confirm would build and prices it
                        // through the ViewModel; an incomplete form previews as zero.
                        val amt = viewModel.lineItem_calculateAmount(preview)
                        b.tvPreviewAmount.text = formatMoneyValue(amt)
                    } else {
                        b.tvPreviewAmount.text = formatMoneyValue(0L)
                    }
                }

                b.fivHeadCount.onTextChanged = { doCalculation() }
                b.fivGrossWeight.onTextChanged = { doCalculation() }
                b.fivUnitPrice.onTextChanged = { doCalculation() }
                b.fivHookWeight.onTextChanged = { doCalculation() }
                b.fivShrinkageRate.onTextChanged = { doCalculation() }

                // --- 默认值填充（扣重名称/扣重/缩水率） ---
                if (item == null) {
                    // New entries start with the same discount name, 3.700 kg hook weight and
                    // shrinkage rate 3 that collectProduct falls back to when those fields are
                    // blank.
                    b.fivDiscountName.setText("钩重")
                    b.fivHookWeight.setText("3.700")
                    b.fivShrinkageRate.setText("3")
                }

                // --- 编辑模式回填 ---
                if (item != null) {
                    // Back-filling runs after the text listeners are attached, and doCalculation
                    // is then called directly so the preview reflects the loaded item.
                    backfillProduct(b, item)
                    doCalculation() // 触发计算预览
                }
            },
            onConfirm = { _, item, b ->
                val product = collectProduct(b, type, item?.id)
                if (product == null) {
                    // collectProduct returns null for a missing grade, a missing category on
                    // byproduct types, or a gross weight and unit price both at or below zero.
                    Toast.makeText(requireContext(), "请填写必要信息", Toast.LENGTH_SHORT).show()
                    return@show false
                }
                if (item != null) {
                    // Edit mode keeps the existing id through collectProduct, so the ViewModel
                    // gets an item with the same id; a new item carries a random UUID.
                    viewModel.lineItem_update(product)
                } else {
                    viewModel.lineItem_add(product)
                }
                true
            },
            onDelete = if (existing != null) {
                { _, item, _ ->
                    item?.id?.let { viewModel.lineItem_remove(it) }
                }
            } else null
        )
    }

    /**
     * 设置白条等级 FIV（单选）。
     *
     * 数据来自 [cachedGrades]，由 ViewModel 的 readManyFlow 实时更新。
     */
    private fun setupGradeSelect(
        b: SalesCustomerProductEditorBinding,
        type: LineItemType,
        existing: SalesLineItem?
    ) {
        // Matches the stored grade by id against the cache; if that grade is no longer listed,
        // current is null and the user must pick again before confirm succeeds.
        val selectedGrade = if (existing != null) {
            cachedGrades.find { it.id == existing.gradeOrCategoryId }
        } else null
        // The carcass grade list serves all three product types, byproduct and agent editors
        // included.
        b.fivGrade.setup<CarcassGradeEntity>(
            current = selectedGrade,
            candidates = cachedGrades,
            displayMapper = { it.name },
        )
    }

    /**
     * 设置产品品类 FIV（单选）。
     *
     * 数据来自 [cachedCategories]，由 ViewModel 的 readManyFlow 实时更新。
     */
    private fun setupCategorySelect(
        b: SalesCustomerProductEditorBinding,
        existing: SalesLineItem?
    ) {
        // Same id lookup for categories, keyed by categoryId rather than gradeOrCategoryId.
        val selectedCategory = if (existing != null) {
            cachedCategories.find { it.id == existing.categoryId }
        } else null
        b.fivCategory.setup<ByProductCategoryEntity>(
            current = selectedCategory,
            candidates = cachedCategories,
            displayMapper = { it.name },
        )
    }

    /**
     * 编辑模式回填表单字段。
     */
    private fun backfillProduct(b: SalesCustomerProductEditorBinding, item: SalesLineItem) {
        // Zero head count, weight and price leave their fields blank; head count uses
        // Double.toString, so 3 head appears as "3.0", which still parses back to 3.0.
        if (item.headCount > 0) b.fivHeadCount.setText(item.headCount.toString())
        if (item.grossWeight > 0) b.fivGrossWeight.setText(formatWeightValue(item.grossWeight))
        if (item.unitPrice > 0) b.fivUnitPrice.setText(formatMoneyValue(item.unitPrice))
        // A blank stored discount name falls back to the same default used for new entries.
        b.fivDiscountName.setText(item.discountName.ifBlank { "钩重" })
        // Hook weight, shrinkage rate, stock days, the flag and the comment are written every
        // time, even when zero or empty.
        b.fivHookWeight.setText(formatWeightValue(item.hookWeight))
        b.fivShrinkageRate.setText(item.shrinkageRate.toString())
        b.fivStockDays.setText(item.stockDays.toString())
        b.fivIsNotSelf.setChecked(item.isNotSelf)
        b.fivComment.setText(item.comment)
    }

    /**
     * 从表单收集产品数据，构建 SalesLineItem。
     *
     * 验证：需选择等级（副产品还需选择品类），且总重或单价至少有一项大于 0。
     * 如果没有有效数据，返回 null（callback 端返回 false 阻止弹窗关闭）。
     *
     * 存储格式转换：
     * - grossWeight/hookWeight: kg → 克（乘以 1000）
     * - unitPrice: 元 → 分（乘以 100）
     */
    private fun collectProduct(
        b: SalesCustomerProductEditorBinding,
        type: LineItemType,
        existingId: String?
    ): SalesLineItem? {
        // Declared without values and assigned in either branch, so the compiler checks that both
        // branches set all four before use.
        val gradeId: Long
        val gradeName: String
        val categoryId: Long
        val categoryName: String

        // 品类+等级（副产品用 FIV 选择品类，否则用默认值 0）
        val isByproduct = (type == LineItemType.BYPRODUCT || type == LineItemType.BYPRODUCT_AGENT)
        // Byproduct and agent items need both a category and a grade; carcass items need only a
        // grade and store category id 0 with an empty name.
        if (isByproduct) {
            val category = b.fivCategory.getSelected<ByProductCategoryEntity>() ?: return null
            val grade = b.fivGrade.getSelected<CarcassGradeEntity>() ?: return null
            categoryId = category.id
            categoryName = category.name
            gradeId = grade.id
            gradeName = grade.name
        } else {
            val grade = b.fivGrade.getSelected<CarcassGradeEntity>() ?: return null
            categoryId = 0
            categoryName = ""
            gradeId = grade.id
            gradeName = grade.name
        }

        // Blank or non-numeric numbers count as 0; head count itself is not validated and may stay
        // 0.
        val headCount = b.fivHeadCount.text.toDoubleOrNull() ?: 0.0
        val grossWeightKg = b.fivGrossWeight.text.toDoubleOrNull() ?: 0.0
        val unitPriceYuan = b.fivUnitPrice.text.toDoubleOrNull() ?: 0.0

        // 有效性验证：总重、单价至少填写一项
        if (grossWeightKg <= 0 && unitPriceYuan <= 0) return null

        // A blank or invalid hook weight falls back to 3.7 kg, stored as 3700 g after rounding;
        // shrinkage is parsed as a whole number, so "3.5" fails toLongOrNull and becomes 3.
        val hookWeightKg = b.fivHookWeight.text.toDoubleOrNull() ?: 3.7
        val shrinkageRate = b.fivShrinkageRate.text.toLongOrNull() ?: 3L
        // Both a null and a blank text fall back to the default discount name.
        val discountName = b.fivDiscountName.text?.ifBlank { "钩重" } ?: "钩重"
        val stockDays = b.fivStockDays.text.toLongOrNull() ?: 0L
        val isNotSelf = b.fivIsNotSelf.isChecked()
        val comment = b.fivComment.text

        // Conversions round to the nearest unit: 92.5 kg becomes 92500 g and 25.5 yuan becomes
        // 2550 fen, and roundToLong also absorbs floating error such as in 3.7 × 1000;
        // customerDetailId is left empty here.
        return SalesLineItem(
            id = existingId ?: UUID.randomUUID().toString(),
            customerDetailId = "",
            type = type,
            gradeOrCategoryId = gradeId,
            gradeOrCategoryName = gradeName,
            categoryId = categoryId,
            categoryName = categoryName,
            headCount = headCount,
            grossWeight = (grossWeightKg * 1000).roundToLong(),  // kg → 克
            unitPrice = (unitPriceYuan * 100).roundToLong(),      // 元 → 分
            shrinkageRate = shrinkageRate,
            stockDays = stockDays,
            isNotSelf = isNotSelf,
            hookWeight = (hookWeightKg * 1000).roundToLong(),     // kg → 克
            discountName = discountName,
            comment = comment
        )
    }

    // ------------------------------------------------------------------
    // 数据提交 — 保存客户明细
    // ------------------------------------------------------------------

    /**
     * 保存客户明细。
     *
     * 1. 同步 FIV 选中的客户到 ViewModel
     * 2. 调用 ViewModel.customerDetail_save()，结果以 Toast 提示
     */
    fun saveForm() {
        // 1. 确保选中的客户数据同步到 ViewModel
        val selectedCustomer = binding.fivCustomer.getSelected<CustomerEntity>()
        // A null selection leaves the ViewModel's current customer as it was instead of clearing
        // it.
        if (selectedCustomer != null) {
            viewModel.selectedCustomer.value = selectedCustomer
        }

        // 2. 执行保存
        viewModel.customerDetail_save(
            onSuccess = {
                Toast.makeText(requireContext(), "保存成功", Toast.LENGTH_SHORT).show()
            },
            onError = { error ->
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
            }
        )
    }

    // ------------------------------------------------------------------
    // 生命周期清理
    // ------------------------------------------------------------------

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases views that live shorter than the fragment, while the
        // ViewModel and the cached lists stay on the instance.
        _binding = null
    }

    companion object {
        /**
         * Argument keys shared by newInstance and onViewCreated; renaming one means changing both
         * uses.
         */
        private const val ARG_SALES_ORDER_ID = "arg_sales_order_id"
        private const val ARG_EXISTING_DETAIL_ID = "arg_existing_detail_id"

        /**
         * 创建 Fragment 实例。
         *
         * @param salesOrderId 销售订单ID
         * @param existingDetailId 现有客户明细ID（null 表示新建）
         */
        fun newInstance(salesOrderId: String, existingDetailId: String? = null): CustomerEditFragment {
            return CustomerEditFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SALES_ORDER_ID, salesOrderId)
                    // The detail id key is written only when non-null, so onViewCreated's
                    // getString returns null for a new detail.
                    existingDetailId?.let { putString(ARG_EXISTING_DETAIL_ID, it) }
                }
            }
        }
    }
}
