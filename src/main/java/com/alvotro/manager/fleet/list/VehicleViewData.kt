/*
 * Binds one Vehicle into a list row that shows an initial, the model, the plate and an enabled
 * switch. Taps on the card go to onClick, and switch changes go to onToggleStatus.
 */
package com.alvotro.manager.fleet.list

import com.dalsaren.dsl.core.onClick as onViewClick
import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.fleet.databinding.VehicleItemBinding
import com.alvotro.manager.fleet.model.Vehicle

class VehicleViewData(
    private val vehicle: Vehicle,
    private val onClick: (Vehicle) -> Unit,
    private val onToggleStatus: (Vehicle) -> Unit
) : ViewData<VehicleViewData, VehicleItemBinding>(
    viewType1 = "Vehicle",
    vbClass = VehicleItemBinding::class.java,
    bind = { _, binding, _, _, _ ->
        binding.tvAvatar.text = vehicle.plateNumber.firstOrNull()?.toString() ?: ""
        binding.tvVehicleModel.text = vehicle.model.ifBlank { "待填写" }
        binding.tvVehiclePlate.text = vehicle.plateNumber.ifBlank { "未设置" }
        binding.switchStatus.setOnCheckedChangeListener(null)
        binding.switchStatus.isChecked = vehicle.enabled
        binding.switchStatus.setOnCheckedChangeListener { _, _ ->
            onToggleStatus(vehicle)
        }
        binding.cardRoot.onViewClick { onClick(vehicle) }
    }
) {
    // The prefix keeps vehicle ids apart from ids of other row types in the same list.
    override val uniqueId: String = "vehicle_${vehicle.id}"
    override val contentHash: Int = vehicle.hashCode()
}
