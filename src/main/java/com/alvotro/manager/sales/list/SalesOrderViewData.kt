/*
 * Binds one SalesOrder to a list row, filling date, driver/vehicle text, salesman, customer count,
 * weight, amount and a status label, and forwards row clicks to onItemClick. A status outside the
 * five known codes shows the open label. The status text colour is resolved from a theme attribute
 * at bind time: secondary text for OPEN, the primary colour for every other status. The row's
 * identity is the order id, and its content value is the order's hashCode.
 */
package com.alvotro.manager.sales.list

import android.util.TypedValue
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.sales.core.model.SalesOrder
import com.alvotro.manager.sales.databinding.SalesOrderItemBinding
import com.alvotro.manager.sales.detail.formatDate
import com.alvotro.manager.sales.detail.formatMoney
import com.alvotro.manager.sales.detail.formatWeightValue

/**
 * Blank driver, vehicle and salesman fields fall back to placeholder text.
 */
class SalesOrderViewData(
    val data: SalesOrder,
    val onItemClick: (SalesOrder) -> Unit
) : ViewData<SalesOrderViewData, SalesOrderItemBinding>(
    viewType1 = "SalesOrder",
    vbClass = SalesOrderItemBinding::class.java,
    bind = { _, binding, _, _, _ ->
        binding.root.onClick { onItemClick(data) }

        binding.tvDate.text = formatDate(data.dateMs)

        // 拉车信息
        val fleet = when {
            // When the driver is set, the driver comes first. With driver D and vehicle V the text
            // is "D · V", and with no vehicle it is just "D".
            data.driverName.isNotBlank() -> buildString {
                append(data.driverName)
                if (data.vehicleNo.isNotBlank()) append(" · ${data.vehicleNo}")
            }
            // Reached only when the driver is blank, so the vehicle alone is shown.
            data.vehicleNo.isNotBlank() -> data.vehicleNo
            else -> "未指定车辆"
        }
        binding.tvFleetInfo.text = fleet

        // 跟单员
        binding.tvSalesman.text = data.salesmanName.ifBlank { "未指定" }

        // 客户数
        binding.tvCustomerCount.text = "${data.customerCount}户"

        // 合计重量
        binding.tvTotalWeight.text = "${formatWeightValue(data.totalWeight)}kg"

        // 合计金额
        binding.tvTotalAmount.text = formatMoney(data.totalAmount)

        // 状态标签
        val statusLabelMap = mapOf("OPEN" to "开单", "LOADING" to "装货", "IN_TRANSIT" to "运输", "DELIVERED" to "送达", "COLLECTING" to "收款")
        binding.tvStatus.text = statusLabelMap[data.status] ?: "开单"

        // 状态颜色：开单=灰色次要，其他=主色
        val tv = binding
        val context = tv.root.context
        val theme = context.theme
        val colorAttr = when (data.status) {
            "OPEN" -> android.R.attr.textColorSecondary
            else   -> android.R.attr.colorPrimary
        }
        val typedValue = TypedValue()
        theme.resolveAttribute(colorAttr, typedValue, true)
        tv.tvStatus.setTextColor(context.getColor(typedValue.resourceId))
    }
) {
    override val uniqueId: String = data.id
    // It tracks whatever SalesOrder.hashCode() covers, so a change to a field outside that hash
    // leaves this value unchanged.
    override val contentHash: Int = data.hashCode()
}
