/*
 * Lets the user enter a new slaughter record for a plan, or edit one when an edit record id is
 * passed. onCreate reads the plan id, head count, current count and optional edit id from the
 * intent, builds the ViewModel through a factory and then wires the toolbar, form, by-product list
 * and flow observers. Form values stay in the controls until save, when record_save copies them
 * into ViewModel fields before calling the ViewModel's save. When formLoaded emits true, the
 * ViewModel's weight, deductions and photos are pushed back into the controls. A true save status
 * shows a toast and closes the page.
 */
package com.alvotro.manager.slaughter.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.list._listView2
import com.alvotro.manager.carcass_grade.model.CarcassGrade
import com.alvotro.manager.slaughter.databinding.SlaughterRecordActivityBinding
import com.alvotro.manager.slaughter.repository.SlaughterRepository

class SlaughterRecordActivity : AppCompatActivity() {

    companion object {
        private val LOGGER = _logger.getLogger("SlaughterRecordAct")

        /**
         * These keys are written by start and read back in onCreate, so both sides must use the
         * same constants.
         */
        private const val EXTRA_PLAN_ID = "plan_id"
        private const val EXTRA_HEAD_COUNT = "head_count"
        private const val EXTRA_CURRENT_COUNT = "current_count"
        private const val EXTRA_EDIT_RECORD_ID = "edit_record_id"

        /** 启动页面；传入 editRecordId 时为编辑模式 */
        fun start(
            context: Context,
            planId: String,
            headCount: Int,
            currentCount: Int,
            editRecordId: String? = null
        ) {
            context.startActivity(Intent(context, SlaughterRecordActivity::class.java).apply {
                putExtra(EXTRA_PLAN_ID, planId)
                putExtra(EXTRA_HEAD_COUNT, headCount)
                putExtra(EXTRA_CURRENT_COUNT, currentCount)
                // The edit id is only put when non-null, so getStringExtra returns null later and
                // the page opens in create mode.
                if (editRecordId != null) putExtra(EXTRA_EDIT_RECORD_ID, editRecordId)
            })
        }
    }

    private lateinit var binding: SlaughterRecordActivityBinding
    private lateinit var viewModel: SlaughterRecordViewModel

    /**
     * Created lazily and bound to the activity lifecycle; setupByProductList connects it to the
     * RecyclerView.
     */
    private val byProductListView by lazy { _listView2<ByProductViewData>(lifecycle) }

    /** 隐藏 Fragment，作为扣秤控件的 host */
    private val deductionHost by lazy {
        // Looking the fragment up by tag first reuses one the FragmentManager restored after
        // recreation instead of adding a duplicate host.
        supportFragmentManager.findFragmentByTag("deduction_host")
            ?: Fragment().also {
                // commitNow adds the fragment synchronously, so it is attached before setHost
                // receives it.
                supportFragmentManager.beginTransaction().add(it, "deduction_host").commitNow()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SlaughterRecordActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without a plan id the activity logs, finishes and returns before the ViewModel exists,
        // so none of the setup below runs.
        val planId = intent.getStringExtra(EXTRA_PLAN_ID)
        if (planId == null) {
            LOGGER.e("缺少 planId 参数")
            finish()
            return
        }

        // Missing counts default to 0.
        val headCount = intent.getIntExtra(EXTRA_HEAD_COUNT, 0)
        val currentCount = intent.getIntExtra(EXTRA_CURRENT_COUNT, 0)
        val editRecordId = intent.getStringExtra(EXTRA_EDIT_RECORD_ID)

        val repository = SlaughterRepository.getInstance()
        val factory = SlaughterRecordViewModelFactory(
            repository,
            planId,
            headCount,
            currentCount,
            editRecordId
        )
        // ViewModelProvider keeps one ViewModel across configuration changes, so the factory
        // arguments only matter on first creation.
        viewModel = ViewModelProvider(this, factory).get(SlaughterRecordViewModel::class.java)

        // These must run after viewModel is assigned because setupForm reads sequenceNo and
        // headCount from it.
        setupToolbar(editRecordId)
        setupForm()
        setupByProductList()
        observeViewModel()

        // 编辑模式：加载记录
        if (editRecordId != null) {
            viewModel.record_load()
        }
    }

    private fun setupToolbar(editRecordId: String?) {
        binding.toolbar.apply {
            title = if (editRecordId != null) "编辑记录" else "宰杀录入"
            setNavigationOnClickListener { finish() }
        }
    }

    private fun setupForm() {
        // 序号显示
        binding.tvSequenceInfo.text = "第 ${viewModel.sequenceNo}/${viewModel.headCount} 头"

        // 登记图片
        binding.itemPhotos.init(this)

        // 扣秤字段
        binding.itemDeductions.apply {
            setHost(deductionHost)
            setTargetInfo("", "SLAUGHTER_RECORD")
        }

        // 保存
        binding.btnSave.onClick { record_save() }

        // 胴体等级下拉（数据就绪后 setup）
        viewModel.carcassGrade_readManyFlow.reader.bindToLatest(this) { grades ->
            if (grades.isNotEmpty()) {
                // A default grade is matched only when an id is already stored, comparing ids as
                // strings (id 3 matches "3"); no match gives null, and an empty grade list skips
                // setup entirely.
                val defaultValue = if (viewModel.carcassGradeId.isNotBlank())
                    grades.firstOrNull { it.id.toString() == viewModel.carcassGradeId }
                else null
                binding.itemGrade.setup(defaultValue, grades, { it.name })
            }
        }

    }

    private fun setupByProductList() {
        binding.rvByproducts.apply {
            // No refresh layout is passed because the list is fed locally rather than pulled.
            byProductListView.connect(
                this@SlaughterRecordActivity,
                this,
                refreshLayout = null
            )
        }

        binding.sectionByproduct.setOnActionClick {
            byProductAddDialog_show()
        }
    }

    private fun observeViewModel() {
        // 副产品列表
        viewModel.byProducts_readManyFlow.reader.bindToLatest(this) { byProducts ->
            binding.tvByproductEmpty.visibility =
                if (byProducts.isEmpty()) View.VISIBLE else View.GONE
            // The empty-state text and the list are toggled oppositely, so exactly one is visible.
            binding.rvByproducts.visibility =
                if (byProducts.isEmpty()) View.GONE else View.VISIBLE

            // Each item carries its list index and a delete callback that removes that by-product
            // through the ViewModel.
            val viewDataList =
                byProducts.mapIndexed { index, byProduct ->
                    ByProductViewData(
                        data = byProduct,
                        onDeleteClick = { viewModel.byProduct_remove(it) },
                        position = index,
                    )
                }
            // Every emission replaces the whole list with a fixed PagingData built from the
            // current items.
            byProductListView.submitData(PagingData.from(viewDataList))
        }

        // 表单数据就绪后填充各控件初始值
        viewModel.formLoaded_readFlow.reader.bindToLatest(this) { loaded ->
            if (!loaded) return@bindToLatest
            // Runs only once loaded is true, overwriting whatever the controls held with the
            // ViewModel's values.
            binding.itemWeight.setText(viewModel.weight.toString())
            binding.itemDeductions.setDeductions(viewModel.deductions)
            binding.itemPhotos.setImages(viewModel.photos)
        }

        // 校验错误
        viewModel.validationError_readFlow.reader.bindToLatest(this) { error ->
            if (error.isNotBlank()) {
                // Blank errors are ignored, so an empty string clears nothing and shows no toast.
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
            }
        }

        // 保存成功
        viewModel.record_saveStatusFlow.reader.bindToLatest(this) { success ->
            if (success) {
                // Completion is read as the current value at the moment success arrives, not
                // observed.
                val isCompleted = viewModel.planCompleted_readFlow.reader.value
                val msg = if (isCompleted) "保存成功，该计划已全部录入完毕" else "保存成功"
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /** 保存 */
    private fun record_save() {
        // 从控件收集值写入 ViewModel
        val selectedGrade = binding.itemGrade.getSelected() as CarcassGrade?
        viewModel.carcassGradeId = selectedGrade?.id?.toString() ?: ""
        // With no grade selected, both id and name become empty strings.
        viewModel.carcassGradeName = selectedGrade?.name ?: ""
        // Non-numeric or empty weight text is stored as 0.0.
        viewModel.weight = binding.itemWeight.text.toDoubleOrNull() ?: 0.0
        viewModel.photos = binding.itemPhotos.uploadedUrls
        viewModel.deductions = binding.itemDeductions.getDeductions()

        // Called only after every field above is copied, so the ViewModel saves the controls'
        // current state.
        viewModel.record_save()
    }

    /** 添加副产品（名称固定） */
    private fun byProductAddDialog_show() {
        // Each tap adds one item with id 0, the fixed name, an empty third argument and 1.0.
        viewModel.byProduct_add(0L, "副产品", "", 1.0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the photo control when the activity is destroyed.
        binding.itemPhotos.unregister()
    }

}
