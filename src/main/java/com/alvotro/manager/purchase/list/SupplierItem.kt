/*
 * Adapts a Supplier into a list row whose bind step shows the supplier's name and sends a click on
 * the row root to onItemClick with that supplier.
 */
package com.alvotro.manager.purchase.list

import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.purchase.core.model.Supplier
import com.alvotro.manager.purchase.databinding.SupplierSelectionItemBinding

class SupplierItem(
    private val supplier: Supplier,
    private val onItemClick: (Supplier) -> Unit
) : ViewData<SupplierItem, SupplierSelectionItemBinding>(
    viewType1 = "Supplier",
    vbClass = SupplierSelectionItemBinding::class.java,
    bind = { _, binding, _, _, _ ->
        binding.root.onClick {
            onItemClick(supplier)
        }
        binding.tvSupplierName.text = supplier.name
    }
) {
    override val uniqueId: String = supplier.id
    // Taken from supplier.hashCode(), so the content check follows whatever that hashCode covers.
    override val contentHash: Int = supplier.hashCode()
}
