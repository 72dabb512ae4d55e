/*
 * Binds one driver to a list row, setting the avatar initial, the name, the phone or a
 * placeholder, the enabled switch and the card click. The row reports back only through the two
 * callbacks and never changes the driver itself.
 */
package com.alvotro.manager.fleet.list

import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.fleet.databinding.DriverItemBinding
import com.alvotro.manager.fleet.model.Driver

/**
 * The switch listener is cleared before isChecked is set, so rebinding a recycled row does not
 * fire onToggleStatus. An empty name gives an empty avatar letter.
 */
class DriverViewData(
    private val driver: Driver,
    private val onClick: (Driver) -> Unit,
    private val onToggleStatus: (Driver) -> Unit
) : ViewData<DriverViewData, DriverItemBinding>(
    viewType1 = "Driver",
    vbClass = DriverItemBinding::class.java,
    bind = { _, binding, _, _, _ ->
        binding.tvAvatar.text = driver.name.firstOrNull()?.toString() ?: ""
        binding.tvDriverName.text = driver.name
        binding.tvDriverPhone.text = driver.phone.ifBlank { "未设置" }
        binding.switchStatus.setOnCheckedChangeListener(null)
        binding.switchStatus.isChecked = driver.enabled
        binding.switchStatus.setOnCheckedChangeListener { _, _ -> onToggleStatus(driver) }
        binding.cardRoot.onClick { onClick(driver) }
    }
) {
    // Row identity comes from the driver id, while contentHash follows the driver's hashCode, so
    // an edited driver keeps its row but is seen as changed.
    override val uniqueId: String = "driver_${driver.id}"
    override val contentHash: Int = driver.hashCode()
}
