/*
 * In-app customer record; omitted region and remark default to empty, the payment term to 30, and
 * enabled to true.
 */
package com.alvotro.manager.customer.model

data class Customer(
    val id: String,
    val name: String,
    val phone: String,
    val region: String = "",
    val remark: String = "",
    val paymentTermDays: Int = 30,
    val enabled: Boolean = true
)
