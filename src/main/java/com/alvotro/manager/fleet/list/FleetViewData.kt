/*
 * Turns one Fleet into a list row. The bind step fills in the name, manager and driver and vehicle
 * counts, and sends taps on the row to onItemClick. uniqueId matches rows across submitted lists.
 */
package com.alvotro.manager.fleet.list

import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.fleet.databinding.FleetItemBinding
import com.alvotro.manager.fleet.model.Fleet

/**
 * 车队列表项的 ViewData 实现
 */
class FleetViewData(
    val data: Fleet,
    val onItemClick: (Fleet) -> Unit
) : ViewData<FleetViewData, FleetItemBinding>(
    viewType1 = "Fleet",
    vbClass = FleetItemBinding::class.java,
    bind = { _, binding, _, _, _ ->
        binding.root.onClick {
            onItemClick(data)
        }

        binding.tvFleetName.text = data.name
        binding.tvManager.text = "负责人: ${data.manager}"
        binding.tvDriverCount.text = "司机: ${data.driverCount}人"
        binding.tvVehicleCount.text = "车辆: ${data.vehicleCount}辆"
    }
) {
    override val uniqueId: String = data.id
    // When Fleet's hashCode changes, the list can tell that this row's content changed even though
    // its id stayed the same.
    override val contentHash: Int = data.hashCode()
}
