/*
 * Shows a bottom sheet for adding or editing one weighing record of an order. onBind sets up the
 * photo, deduction and grade widgets, then refills the form from the edited record. onConfirm
 * checks photos, head count and weight before it builds a record and saves it through the view
 * model. Returning false from onConfirm stops the save. A delete action exists only when editing.
 */
package com.alvotro.manager.purchase.detail

import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.core._p
import com.alvotro.manager.pig_grade.db.PigGradeDao
import com.alvotro.manager.pig_grade.db.PigGradeEntity
import com.alvotro.manager.purchase.core.model.WeighingRecord
import com.alvotro.manager.purchase.databinding.WeighingBottomSheetBinding
import com.alvotro.manager.purchase.list.PurchaseViewModel

import database.DaoProviderRegistry

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * 称重记录 BottomSheet 显示（使用 _p.of 传递数据）
 */
fun showWeighingBottomSheet(
    fragment: Fragment,
    viewModel: PurchaseViewModel,
    orderId: String,
    editRecord: WeighingRecord?
) {
    // The order id and the edited record travel together in ctx, and each callback destructures
    // them as (key, r); a null r means add mode.
    _bsheet.show(
        host = fragment,
        ctx = _p.of(orderId, editRecord),
        bindingClass = WeighingBottomSheetBinding::class,
        title = if (editRecord != null) "编辑称重记录" else "新增称重记录",
        onBind = { env, ctx, binding ->
            val (_, r) = ctx

            // 初始化照片上传
            binding.itemPhotos.init(fragment.requireActivity() as ComponentActivity)

            // 初始化扣杂
            binding.itemDeductions.run {
                setFragmentManager(env.childFragmentManager)

                // The deduction target id is the edited record's id; a new record has no id yet at
                // this point.
                val groupId: String = r?.id ?: ""
                setTargetInfo(groupId, "WEIGHING")
                // A new record keeps these zero parameters; an edited record replaces them further
                // down with its parsed weight and price.
                setCalculationParams(unitPrice = 0.0, weight = 0.0)

                // 从 DaoProviderRegistry 获取 DAO
                val dao = try {
                    // Any exception from the registry lookup is turned into a null DAO rather than
                    // failing the sheet.
                    DaoProviderRegistry.getDao(PigGradeDao::class.java)
                } catch (e: Exception) {
                    // Without the DAO only the grade selector is skipped; an edited record's fields,
                    // deductions and photos are still filled in below.
                    null // DAO 未注册，跳过
                }
                // 监听称号数据变化
                env.scope.launch {
                    // collectLatest re-runs setup on each emission of the grade flow, so the
                    // candidate list follows database changes while the sheet's scope lives; this
                    // runs asynchronously and may finish after the fields below are filled.
                    dao?.pigGrade_readManyFlow()?.collectLatest { grades ->
                        // 如果有选中的 grade，找到对应的 PigGradeEntity
                        val selectedGrade = if (r?.pigMark != null) {
                            // The stored mark is matched by exact name; if no grade has that name,
                            // the selector starts with no selection.
                            grades.find { it.name == r.pigMark }
                        } else {
                            null
                        }

                        // With an empty table, the selector holds plain strings instead of
                        // PigGradeEntity. That is why onConfirm accepts both types when it reads
                        // the selected grade.
                        if (grades.isNotEmpty()) {
                            // 更新称号选择器（使用 setup 方法更新数据）
                            binding.itemGrade.setup(
                                current = selectedGrade,
                                candidates = grades,
                                displayMapper = { it.name }
                            )
                        } else {
                            // 如果没有称号，使用默认称号
                            binding.itemGrade.setup(
                                current = null,
                                candidates = listOf("标猪", "大猪", "残次", "种猪"),
                                displayMapper = { it }
                            )
                        }
                    }
                }
            }

            if (r != null) {
                // The raw strings are restored exactly as typed, while the parsed weight and price
                // feed the deduction calculation.
                binding.itemGrouping.text = r.grouping
                binding.itemHead.text = r.headCountRaw
                binding.itemWeight.text = r.weightRaw
                binding.itemPrice.text = r.priceRaw
                
                // 设置扣杂计算参数
                val totalWeight = r.weight
                val unitPrice = r.price
                // The parameters are set before the deductions are loaded, so the loaded
                // deductions are calculated against this record's weight and price rather than
                // zeros.
                binding.itemDeductions.setCalculationParams(totalWeight, unitPrice)
                binding.itemDeductions.setDeductions(r.deductions)
                
                binding.itemPhotos.setImages(r.photos)
            }
        },
        onConfirm = { _, ctx, binding ->
            val (key, r) = ctx

            // 从绑定中读取表单数据
            val grouping = binding.itemGrouping.text
            val headStr = binding.itemHead.text
            val weightStr = binding.itemWeight.text
            val gradeStr = when (val selected = binding.itemGrade.getSelected<Any>()) {
                is PigGradeEntity -> selected.name // 如果是 PigGradeEntity 类型，返回 name 属性
                is String -> selected
                else -> ""
            }
            val priceStr = binding.itemPrice.text
            val deductions = binding.itemDeductions.getDeductions()
            val photos = binding.itemPhotos.getUploadedUrls()
            // 验证现场照片
            if (photos.size < 3) {
                // Only finished uploads count toward the minimum of three; with one uploaded photo
                // the message asks for 3 - 1 = 2 more.
                Toast.makeText(
                    fragment.requireContext(),
                    "现场照片不足3张，还需${3 - photos.size}张",
                    Toast.LENGTH_SHORT
                ).show()
                return@show false
            }
            // 检查是否有图片正在上传
            if (binding.itemPhotos.hasUploadingImage()) {
                // This runs after the count check, so with three uploads done and a fourth still
                // uploading, the save still waits.
                Toast.makeText(
                    fragment.requireContext(),
                    "照片上传中，请稍候",
                    Toast.LENGTH_SHORT
                ).show()
                return@show false
            }

            // 先验证数据，确保验证失败时能拦截保存
            val formData = WeighingRecord(
                id = "",
                orderId = "",
                headCountRaw = headStr,
                weightRaw = weightStr
            )

            // 验证数据
            if (formData.headCount <= 0) {
                // formData is a throwaway record with an empty id and order id; it only parses the
                // raw head and weight strings, so invalid input is rejected before the real record
                // is built.
                Toast.makeText(
                    fragment.requireContext(),
                    "请输入有效的头数",
                    Toast.LENGTH_SHORT
                ).show()
                return@show false  // 阻止保存
            }
            if (formData.weight <= 0.0) {
                Toast.makeText(
                    fragment.requireContext(),
                    "请输入有效的重量",
                    Toast.LENGTH_SHORT
                ).show()
                return@show false  // 阻止保存
            }

            // 验证通过，构建完整的 WeighingRecord
            val record = WeighingRecord(
                id = r?.id ?: System.currentTimeMillis().toString(),
                orderId = key,
                grouping = grouping,
                pigMark = gradeStr, // 从选择器获取的称号
                headCountRaw = headStr,
                weightRaw = weightStr,
                priceRaw = priceStr,
                deductions = deductions,
                photos = photos
            )

            // 验证通过，执行保存操作
            if (r != null) {
                // An edit keeps the existing id and is updated under the order key. A new record
                // gets the current time in milliseconds as a decimal string for its id and is
                // added.
                viewModel.weighingRecord_update(key, record)
            } else {
                viewModel.weighingRecord_add(record)
            }
            true
        },
        onDelete = if (editRecord != null) {
            { _, ctx, _ ->
                val (key, r) = ctx
                // onDelete is only supplied when editRecord is non-null, so r is expected to be
                // present; let still skips the call if it is not.
                r?.let {
                    viewModel.weighingRecord_delete(key, it.id)
                }
            }
        } else null
    )
}
