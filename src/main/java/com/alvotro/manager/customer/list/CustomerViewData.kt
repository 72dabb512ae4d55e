/*
 * Turns one Customer into a list row: the bind lambda fills a CustomerItemBinding and forwards row
 * taps and status-switch changes to the two callbacks supplied by the caller. uniqueId comes from
 * the customer's id, and contentHash from the data-class hash.
 */
package com.alvotro.manager.customer.list

import android.view.View
import com.dalsaren.dsl.core.ViewHolderStorage
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list.LifecycleLaunch
import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.customer.databinding.CustomerItemBinding
import com.alvotro.manager.customer.model.Customer

class CustomerViewData(
    val data: Customer,
    val onItemClick: (Customer) -> Unit,
    val onToggleStatus: (Customer) -> Unit
) : ViewData<CustomerViewData, CustomerItemBinding>(
    viewType1 = "Customer",
    vbClass = CustomerItemBinding::class.java,
    bind = { _, binding, _, _: LifecycleLaunch, _: ViewHolderStorage ->
        binding.root.onClick { onItemClick(data) }
        binding.tvCustomerName.text = data.name
        binding.tvPhone.text = "电话: ${data.phone}"
        binding.tvRegion.text = if (data.region.isNotEmpty()) "地区: ${data.region}" else "地区: 未填写"
        if (data.remark.isNotEmpty()) {
            binding.tvRemark.text = "备注: ${data.remark}"
            binding.tvRemark.visibility = View.VISIBLE
        } else {
            // GONE removes the remark line from the layout entirely.
            binding.tvRemark.visibility = View.GONE
        }
        // Detach the listener before updating so rebinding does not fire a toggle
        binding.switchStatus.setOnCheckedChangeListener(null)
        binding.switchStatus.isChecked = data.enabled
        binding.switchStatus.setOnCheckedChangeListener { _, _ ->
            onToggleStatus(data)
        }
    }
) {
    override val uniqueId: String = data.id
    // The data-class hash covers every Customer field, including paymentTermDays, which this row
    // never displays.
    override val contentHash: Int = data.hashCode()
}
