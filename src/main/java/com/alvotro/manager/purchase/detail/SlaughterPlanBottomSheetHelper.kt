/*
 * Opens a bottom sheet for adding or editing one order's slaughter plan, prefilled from the view
 * model's weighing records and existing plans. Choosing a group fills in the heads and weight not
 * yet taken by other plans, and typing a head count recomputes the weight from the group's
 * per-head average. Both update the deduction list's calculation base. On confirm the inputs are
 * checked, the weight is scaled by 1000 into a Long, and the plan is added or updated through the
 * view model.
 */
package com.alvotro.manager.purchase.detail

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dalsaren.dsl.core._bsheet
import com.alvotro.manager.purchase.core.model.SlaughterPlan
import com.alvotro.manager.purchase.core.model.WeighingRecord
import com.alvotro.manager.purchase.databinding.SlaughterPlanBottomsheetBinding
import com.alvotro.manager.purchase.list.PurchaseViewModel
import kotlin.math.roundToLong

fun Fragment.showSlaughterPlanBottomSheet(
    viewModel: PurchaseViewModel,
    orderId: String,
    unitPrice: Double,
    plan: SlaughterPlan?
) {
    // Snapshot handed back as c in each callback, so the callbacks read these values rather than
    // the outer parameters.
    data class SlaughterPlanCtx(
        val orderId: String,
        val unitPrice: Double,
        val editPlan: SlaughterPlan?,
        val weighingRecords: List<WeighingRecord>,
        val existingPlans: List<SlaughterPlan>
    )

    // Reads the flow's current value once, so records that change while the sheet is open are not
    // seen.
    val weighingRecords = viewModel.weighingRecord_readManyFlow.value

    val ctx = SlaughterPlanCtx(
        orderId = orderId,
        unitPrice = unitPrice,
        editPlan = plan,
        weighingRecords = weighingRecords,
        existingPlans = viewModel.slaughterPlan_readManyFlow.value
    )

    _bsheet.show(
        host = this,
        ctx = ctx,
        bindingClass = SlaughterPlanBottomsheetBinding::class,
        title = if (plan != null) "编辑宰杀计划" else "新增宰杀计划",

        onBind = { env, c, b ->
            // 填充分组
            val groupNames = c.weighingRecords.map { it.grouping }
            b.itemGroup.setup(
                current = c.editPlan?.groupName,
                candidates = groupNames,
                displayMapper = { it }
            )

            // 初始化扣减费用列表
            b.deductionList.setFragmentManager(env.childFragmentManager)
            b.deductionList.setTargetInfo(c.orderId, "SLAUGHTER_PLAN")
            b.deductionList.setCalculationParams(0.0, c.unitPrice)

            // 每头平均重量，用于按头数推算重量
            var perHeadWeight = 0.0

            // 1. 监听分组选择，自动填充重量和数量
            b.itemGroup.setOnSelectionChanged {
                val selectedGroup = b.itemGroup.getSelected<String>()
                if (selectedGroup != null) {
                    val record = c.weighingRecords.find { it.grouping == selectedGroup }
                    if (record != null) {
                        if (record.headCount > 0) {
                            // Skipped when the record has no heads, which avoids dividing by zero;
                            // perHeadWeight then keeps whatever value it had before.
                            perHeadWeight = record.weight / record.headCount
                        }

                        // 从已有的宰杀计划记录中找到剩余头数和重量
                        val existingPlans = c.existingPlans.filter {
                            // The plan being edited is left out so its own heads and weight still
                            // count as available to it.
                            it.groupName == selectedGroup && it.id != c.editPlan?.id
                        }
                        val existingHead = existingPlans.sumOf { it.headCount }
                        val existingWeight = existingPlans.sumOf { it.weight }

                        // Example: a group of 40 head weighing 12.0 gives perHeadWeight 0.3; if
                        // other plans for it hold 15 head and a stored weight of 4500, the fields
                        // show 25 and 7.5.
                        val remainHead = (record.headCount - existingHead).coerceAtLeast(0)
                        // Stored plan weights are 1000 times the shown value, so they are divided
                        // back before subtracting; both remainders are clamped at zero when plans
                        // exceed the record.
                        val remainWeight = (record.weight - existingWeight / 1000.0).coerceAtLeast(0.0)

                        b.itemHeadCount.setText(remainHead.toString())
                        b.itemWeight.setText("%.1f".format(remainWeight)) // 只保留四舍五入取一位小数
                        b.deductionList.setCalculationParams(remainWeight, c.unitPrice)
                    }
                }
            }

            // 2. 监听头数输入，自动填充重量
            b.itemHeadCount.onTextChanged = {
                val headCount = it.toIntOrNull() ?: 0
                if (headCount > 0 && perHeadWeight > 0) {
                    // Runs only once a per-head average is known; for example, 10 head at 0.3 each
                    // gives 3.0.
                    val calcWeight = headCount * perHeadWeight
                    b.itemWeight.setText("%.1f".format(calcWeight)) // 四舍五入取一位小数
                    b.deductionList.setCalculationParams(calcWeight, c.unitPrice)
                }
            }

            // 3. 回显编辑数据
            c.editPlan?.let { plan ->
                val record = c.weighingRecords.find { it.grouping == plan.groupName }
                if (record != null && record.headCount > 0) {
                    // Sets the average from the plan's group so later head-count edits recompute
                    // the weight even when no group is chosen again.
                    perHeadWeight = record.weight / record.headCount
                }

                b.itemPlannedDateOffset.value = plan.plannedDateOffset
                b.itemHeadCount.setText(plan.headCount.toString())
                b.itemWeight.setText("%.1f".format(plan.weight / 1000.0)) // 四舍五入取一位小数

                b.deductionList.setCalculationParams(plan.weight / 1000.0, c.unitPrice)
                b.deductionList.setDeductions(plan.deductions)
            }
        },

        onConfirm = { _, c, b ->
            val group = b.itemGroup.getSelected<String>()
            val plannedDateOffset = b.itemPlannedDateOffset.value
            val headCount = b.itemHeadCount.getInt() ?: 0
            val weightInTons = b.itemWeight.getDouble() ?: 0.0

            if (group.isNullOrBlank()) {
                Toast.makeText(requireContext(), "请选择分组", Toast.LENGTH_SHORT).show()
                return@show false
            }
            if (headCount <= 0) {
                Toast.makeText(requireContext(), "请输入有效的头数", Toast.LENGTH_SHORT).show()
                return@show false
            }
            if (weightInTons <= 0) {
                Toast.makeText(requireContext(), "请输入有效的重量", Toast.LENGTH_SHORT).show()
                return@show false
            }

            val relatedWeighingId = c.weighingRecords.find { it.grouping == group }?.id ?: ""
            val deductions = b.deductionList.getDeductions()

            val newPlan = SlaughterPlan(
                id = c.editPlan?.id ?: System.currentTimeMillis().toString(),
                orderId = c.orderId,
                weighingRecordId = relatedWeighingId,
                groupName = group,
                plannedDateOffset = plannedDateOffset,
                headCount = headCount,
                weight = (weightInTons * 1000).roundToLong(),
                deductions = deductions,
                createdAt = c.editPlan?.createdAt ?: System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )

            viewModel.run { if (c.editPlan != null) slaughterPlan_update(newPlan) else slaughterPlan_add(newPlan) }
            true
        },

        onDelete = if (plan != null) {
            { _, c, _ ->
                c.editPlan?.let { viewModel.slaughterPlan_delete(it.id) }
            }
        } else null
    )
}
