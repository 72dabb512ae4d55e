/*
 * Opens a bottom sheet for adding or editing a Deduction through _bsheet, passing a Ctx that
 * carries the target, the deduction being edited and the callbacks. The deduction is null when
 * adding. onBind fills the form and keeps the value suffix in step with the chosen type. onConfirm
 * validates the input, builds the result and reports it through onResult. A delete action is
 * offered only in edit mode, and only when a delete callback was given.
 */
package com.alvotro.manager.widget.form

import android.widget.Toast

import androidx.fragment.app.Fragment

import com.dalsaren.dsl.core.BSheetEnv
import com.dalsaren.dsl.core._bsheet
import com.alvotro.manager.widget.form.databinding.DeductionEditContentBinding

import model.Deduction
import model.DeductionType

/**
 * 扣减添加/编辑底部弹窗。
 */
object DeductionEditBottomSheet {

    private data class Ctx(
        val targetId: String,
        val targetType: String,
        val editDeduction: Deduction?,
        val onResult: (Deduction) -> Unit,
        val onDelete: ((Deduction) -> Unit)?
    )

    /** 添加模式 */
    fun showAdd(
        host: Fragment,
        targetId: String = "",
        targetType: String = "SLAUGHTER_PLAN",
        onConfirm: (Deduction) -> Unit
    ) {
        show(host, Ctx(targetId, targetType, null, onConfirm, null))
    }

    /** 编辑模式 */
    fun showEdit(
        host: Fragment,
        deduction: Deduction,
        onConfirm: (Deduction) -> Unit,
        onDelete: ((Deduction) -> Unit)? = null
    ) {
        show(host, Ctx(deduction.targetId, deduction.targetType, deduction, onConfirm, onDelete))
    }

    private fun show(host: Fragment, ctx: Ctx) {
        // isEdit picks the title and decides whether delete is offered. For example, showAdd
        // always passes a null deduction, so the sheet shows "添加扣减" and has no delete action.
        val isEdit = ctx.editDeduction != null
        _bsheet.show(
            host,
            ctx,
            DeductionEditContentBinding::class,
            if (isEdit) "编辑扣减" else "添加扣减",
            ::onBind,
            ::onConfirm,
            onDelete = if (isEdit && ctx.onDelete != null) { _, c, _ ->
                c.editDeduction?.let { ctx.onDelete!!.invoke(it) }
            } else null
        )
    }

    private fun onBind(_env: BSheetEnv, ctx: Ctx, b: DeductionEditContentBinding) {
        val deduction = ctx.editDeduction
        val types = listOf(DeductionType.MONEY, DeductionType.MONEY_PERCENT, DeductionType.WEIGHT, DeductionType.WEIGHT_PERCENT)
        // Without an existing deduction the type defaults to MONEY, and the value suffix follows
        // the same default.
        b.itemType.setup(deduction?.type ?: DeductionType.MONEY, types) { it.displayName() }
        b.itemValue.setSuffix((deduction?.type ?: DeductionType.MONEY).suffix())

        if (deduction != null) {
            b.itemValue.text = deduction.value.toString()
            b.itemReason.text = deduction.reason
        }

        // Each type change swaps the value suffix. If nothing is selected, the suffix falls back
        // to an empty string.
        b.itemType.setOnSelectionChanged {
            b.itemValue.setSuffix(b.itemType.getSelected<DeductionType>()?.suffix() ?: "")
        }

        b.itemValue.requestInputFocus()
    }

    private fun onConfirm(_env: BSheetEnv, ctx: Ctx, b: DeductionEditContentBinding): Boolean {
        val type = b.itemType.getSelected<DeductionType>()
        // A null from getDouble becomes 0.0, so it is rejected by the same check as zero and
        // negative values.
        val value = b.itemValue.getDouble() ?: 0.0
        val reason = b.itemReason.text
        val context = b.root.context
        if (type == null) {
            Toast.makeText(context, "请选择类型", Toast.LENGTH_SHORT).show()
            return false
        }
        if (value <= 0) {
            Toast.makeText(context, "请输入有效数值", Toast.LENGTH_SHORT).show()
            return false
        }
        val deduction = ctx.editDeduction

        // Editing keeps the original id and createdAt, while targetId and targetType come from
        // Ctx. Adding takes both the id string and the creation time from
        // System.currentTimeMillis.
        val result = Deduction(
            id = deduction?.id ?: System.currentTimeMillis().toString(),
            targetId = ctx.targetId,
            targetType = ctx.targetType,
            type = type,
            value = value,
            reason = reason,
            createdAt = deduction?.createdAt ?: System.currentTimeMillis()
        )
        ctx.onResult(result)
        return true
    }
}
