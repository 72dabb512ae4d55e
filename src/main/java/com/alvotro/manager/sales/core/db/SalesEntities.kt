/*
 * Converts the sales module's Room row entities into core model objects, with one toModel
 * extension per entity. Most mappings copy fields one to one. Values a row does not hold, such as
 * order and customer totals, come in as arguments from the caller and default to zero. Stored enum
 * names are parsed back into enums, with a fixed fallback when the text matches no constant.
 * Nothing here touches the database, so callers compute the aggregates before mapping.
 */
package com.alvotro.manager.sales.core.db

import com.alvotro.manager.sales.core.model.CommissionMethod
import com.alvotro.manager.sales.core.model.CommissionPayment
import com.alvotro.manager.sales.core.model.CommissionPlan
import com.alvotro.manager.sales.core.model.CustomerDetail
import com.alvotro.manager.sales.core.model.DeductionPayment
import com.alvotro.manager.sales.core.model.DeductionPlan
import com.alvotro.manager.sales.core.model.FreightPayment
import com.alvotro.manager.sales.core.model.LineItemType
import com.alvotro.manager.sales.core.model.PaymentRecord
import com.alvotro.manager.sales.core.model.SalesLineItem
import com.alvotro.manager.sales.core.model.SalesOrder

// ─────────────────── 映射扩展 ───────────────────

fun SalesOrderEntity.toModel(
    customerCount: Int = 0,
    totalAmount: Long = 0L,
    totalWeight: Long = 0L
) = SalesOrder(
    id = id, dateMs = dateMs, fleetId = fleetId, fleetName = fleetName,
    driverId = driverId, driverName = driverName,
    vehicleId = vehicleId, vehicleNo = vehicleNo,
    salesmanId = salesmanId, salesmanName = salesmanName,
    status = status, freight = freight, remark = remark,
    createdAt = createdAt, updatedAt = updatedAt,
    customerCount = customerCount, totalAmount = totalAmount, totalWeight = totalWeight
)

/**
 * Owed is derived, not stored: it is totalAmount minus totalPaid, floored at zero, so an
 * overpayment never shows as negative debt. For example, amount 5000 with 3000 paid gives 2000
 * owed, and with 7000 paid gives 0. With no arguments the result has no items and nothing owed.
 */
fun CustomerDetailEntity.toModel(
    lineItems: List<SalesLineItem> = emptyList(),
    totalAmount: Long = 0L,
    totalWeight: Long = 0L,
    totalPaid: Long = 0L
) = CustomerDetail(
    id = id, salesOrderId = salesOrderId,
    customerId = customerId, customerName = customerName,
    createdAt = createdAt,
    lineItems = lineItems,
    totalAmount = totalAmount, totalWeight = totalWeight,
    totalPaid = totalPaid, totalOwed = (totalAmount - totalPaid).coerceAtLeast(0L)
)

/**
 * The type column holds an enum name. Enum.valueOf throws on any unknown or differently cased
 * name, and the catch maps that row to CARCASS instead of failing the whole read.
 */
fun SalesLineItemEntity.toModel() = SalesLineItem(
    id = id, customerDetailId = customerDetailId,
    type = try { LineItemType.valueOf(type) } catch (e: Exception) { LineItemType.CARCASS },
    gradeOrCategoryId = gradeOrCategoryId, gradeOrCategoryName = gradeOrCategoryName,
    categoryId = categoryId, categoryName = categoryName,
    headCount = headCount, grossWeight = grossWeight, unitPrice = unitPrice,
    shrinkageRate = shrinkageRate, stockDays = stockDays, isNotSelf = isNotSelf,
    hookWeight = hookWeight, discountName = discountName, weightsJson = weightsJson,
    comment = comment, createdAt = createdAt
)

/**
 * This mapping and the freight, deduction and commission payment mappings below copy every field
 * with no derivation.
 */
fun SalesPaymentEntity.toModel() = PaymentRecord(
    id = id, salesOrderId = salesOrderId, customerId = customerId,
    customerName = customerName, accountId = accountId, accountName = accountName,
    amount = amount, dateMs = dateMs, remark = remark, createdAt = createdAt
)

fun SalesFreightPaymentEntity.toModel() = FreightPayment(
    id = id, salesOrderId = salesOrderId, accountId = accountId,
    accountName = accountName, amount = amount, dateMs = dateMs,
    remark = remark, createdAt = createdAt
)

fun SalesDeductionPlanEntity.toModel() = DeductionPlan(
    id = id, salesOrderId = salesOrderId, name = name,
    amount = amount, createdAt = createdAt
)

fun SalesDeductionPaymentEntity.toModel() = DeductionPayment(
    id = id, salesOrderId = salesOrderId, accountId = accountId,
    accountName = accountName, amount = amount, dateMs = dateMs,
    remark = remark, createdAt = createdAt
)

/**
 * This uses the same fallback as line items: an unreadable method name becomes BY_NET_WEIGHT,
 * while ratePerKg and amount are kept exactly as stored.
 */
fun SalesCommissionPlanEntity.toModel() = CommissionPlan(
    id = id, salesOrderId = salesOrderId, salesmanName = salesmanName,
    method = try { CommissionMethod.valueOf(method) } catch (e: Exception) { CommissionMethod.BY_NET_WEIGHT },
    ratePerKg = ratePerKg, amount = amount, createdAt = createdAt
)

fun SalesCommissionPaymentEntity.toModel() = CommissionPayment(
    id = id, salesOrderId = salesOrderId, accountId = accountId,
    accountName = accountName, amount = amount, dateMs = dateMs,
    remark = remark, createdAt = createdAt
)
