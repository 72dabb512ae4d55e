/*
 * Shows a supplier edit sheet through the _bsheet DSL, with the supplier's name, phone and remark
 * filled in. showEdit bundles the supplier and the caller's callback into Ctx, which _bsheet
 * passes to onBind and onConfirm. onConfirm trims each field and shows a toast if the name or the
 * phone is blank. When both are present, it passes the supplier id and the trimmed values to the
 * callback.
 */
package com.alvotro.manager.supplier.detail

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalsaren.dsl.core.BSheetEnv
import com.dalsaren.dsl.core._bsheet
import com.alvotro.manager.supplier.databinding.SupplierEditContentBinding
import com.alvotro.manager.supplier.model.Supplier

/**
 * 供应商编辑底部弹窗。
 * 使用 _bsheet DSL。
 */
object SupplierEditBottomSheet {

    private data class Ctx(
        val supplier: Supplier,
        val onResult: (supplierId: String, name: String, phone: String, remark: String) -> Unit
    )

    fun showEdit(host: AppCompatActivity, supplier: Supplier, onConfirm: (String, String, String, String) -> Unit) {
        val ctx = Ctx(supplier, onConfirm)

        _bsheet.show(host, ctx, SupplierEditContentBinding::class,
            title = "编辑供货商",
            onBind = ::onBind,
            onConfirm = ::onConfirm
        )
    }

    private fun onBind(env: BSheetEnv, ctx: Ctx, binding: SupplierEditContentBinding) {
        binding.itemSupplierName.setText(ctx.supplier.name)
        binding.itemPhone.setText(ctx.supplier.phone)
        binding.itemRemark.setText(ctx.supplier.remark)
        // Focuses the name field, the first required input.
        binding.itemSupplierName.requestInputFocus()
    }

    /**
     * Returns false when validation fails and true once the callback has run. Remark may be empty.
     */
    private fun onConfirm(env: BSheetEnv, ctx: Ctx, binding: SupplierEditContentBinding): Boolean {
        val name = binding.itemSupplierName.text.trim()
        val phone = binding.itemPhone.text.trim()
        val remark = binding.itemRemark.text.trim()
        val context = binding.root.context

        if (name.isBlank()) {
            Toast.makeText(context, "供货商名称不能为空", Toast.LENGTH_SHORT).show()
            return false
        }
        if (phone.isBlank()) {
            Toast.makeText(context, "联系电话不能为空", Toast.LENGTH_SHORT).show()
            return false
        }

        // The id comes from the original supplier, not from any input, so the edit cannot change
        // which supplier is updated.
        ctx.onResult(ctx.supplier.id, name, phone, remark)
        return true
    }
}
