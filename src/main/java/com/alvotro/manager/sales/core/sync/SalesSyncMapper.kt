/*
 * Converts sales records in both directions between the local entity types and the DTOs carried in
 * sync payloads. Entities hold money as whole hundredths and weights as whole thousandths in Long
 * fields, while DTOs carry both as Double. Entity to DTO divides by 100.0 or 1000.0, and DTO to
 * entity multiplies back and rounds with roundToLong, so 12.34 becomes 1234. Ids, names and
 * timestamps pass through unchanged. The order mapper also marks the rebuilt order entity as not
 * dirty.
 */
package com.alvotro.manager.sales.core.sync

import com.alvotro.manager.sales.core.db.CustomerDetailEntity
import com.alvotro.manager.sales.core.db.SalesCommissionPaymentEntity
import com.alvotro.manager.sales.core.db.SalesCommissionPlanEntity
import com.alvotro.manager.sales.core.db.SalesDeductionPaymentEntity
import com.alvotro.manager.sales.core.db.SalesDeductionPlanEntity
import com.alvotro.manager.sales.core.db.SalesFreightPaymentEntity
import com.alvotro.manager.sales.core.db.SalesLineItemEntity
import com.alvotro.manager.sales.core.db.SalesOrderEntity
import com.alvotro.manager.sales.core.db.SalesPaymentEntity

import kotlin.math.roundToLong

// ====== Entity → DTO ======

fun SalesOrderEntity.toDto() = SalesOrderDto(
    id = id, dateMs = dateMs,
    fleetId = fleetId, fleetName = fleetName,
    driverId = driverId, driverName = driverName,
    vehicleId = vehicleId, vehicleNo = vehicleNo,
    salesmanId = salesmanId, salesmanName = salesmanName,
    freight = freight / 100.0,
    status = status, remark = remark,
    createdAt = createdAt, updatedAt = updatedAt,
    version = version
)

/**
 * A customer detail has no scaled values, so every field is copied as is.
 */
fun CustomerDetailEntity.toDto() = CustomerDetailDto(
    id = id, salesOrderId = salesOrderId,
    customerId = customerId, customerName = customerName,
    createdAt = createdAt
)

/**
 * Weights are divided by 1000.0 and the unit price by 100.0, so a stored grossWeight of 25500
 * becomes 25.5. shrinkageRate is widened to Double with no scaling, and headCount, weightsJson and
 * the remaining fields pass through.
 */
fun SalesLineItemEntity.toDto() = SalesLineItemDto(
    id = id, customerDetailId = customerDetailId, type = type,
    gradeOrCategoryId = gradeOrCategoryId, gradeOrCategoryName = gradeOrCategoryName,
    categoryId = categoryId, categoryName = categoryName,
    headCount = headCount,
    grossWeight = grossWeight / 1000.0,
    unitPrice = unitPrice / 100.0,
    shrinkageRate = shrinkageRate.toDouble(),
    stockDays = stockDays, isNotSelf = isNotSelf,
    hookWeight = hookWeight / 1000.0,
    discountName = discountName,
    weightsJson = weightsJson, comment = comment,
    createdAt = createdAt
)

/**
 * The amount is stored in hundredths, so 1999 becomes 19.99. dateMs and createdAt are copied
 * without conversion.
 */
fun SalesPaymentEntity.toDto() = SalesPaymentDto(
    id = id, salesOrderId = salesOrderId,
    customerId = customerId, customerName = customerName,
    accountId = accountId, accountName = accountName,
    amount = amount / 100.0, dateMs = dateMs,
    remark = remark, createdAt = createdAt
)

/**
 * Freight payments have no customer fields, and only the amount is scaled.
 */
fun SalesFreightPaymentEntity.toDto() = FreightPaymentDto(
    id = id, salesOrderId = salesOrderId,
    accountId = accountId, accountName = accountName,
    amount = amount / 100.0, dateMs = dateMs,
    remark = remark, createdAt = createdAt
)

/**
 * A deduction plan has a name and an amount but no account or date. The amount is divided by
 * 100.0.
 */
fun SalesDeductionPlanEntity.toDto() = DeductionPlanDto(
    id = id, salesOrderId = salesOrderId,
    name = name, amount = amount / 100.0,
    createdAt = createdAt
)

/**
 * Same shape and amount scaling as a freight payment.
 */
fun SalesDeductionPaymentEntity.toDto() = DeductionPaymentDto(
    id = id, salesOrderId = salesOrderId,
    accountId = accountId, accountName = accountName,
    amount = amount / 100.0, dateMs = dateMs,
    remark = remark, createdAt = createdAt
)

/**
 * Only amount is scaled. method and ratePerKg are copied unchanged, so ratePerKg keeps whatever
 * unit the entity stores.
 */
fun SalesCommissionPlanEntity.toDto() = CommissionPlanDto(
    id = id, salesOrderId = salesOrderId,
    salesmanName = salesmanName, method = method,
    ratePerKg = ratePerKg, amount = amount / 100.0,
    createdAt = createdAt
)

/**
 * Same shape and amount scaling as a freight payment.
 */
fun SalesCommissionPaymentEntity.toDto() = CommissionPaymentDto(
    id = id, salesOrderId = salesOrderId,
    accountId = accountId, accountName = accountName,
    amount = amount / 100.0, dateMs = dateMs,
    remark = remark, createdAt = createdAt
)

// ====== DTO → Entity ======

fun SalesOrderDto.toEntity() = SalesOrderEntity(
    id = id, dateMs = dateMs,
    fleetId = fleetId, fleetName = fleetName,
    driverId = driverId, driverName = driverName,
    vehicleId = vehicleId, vehicleNo = vehicleNo,
    salesmanId = salesmanId, salesmanName = salesmanName,
    freight = (freight * 100).roundToLong(),
    status = status, remark = remark,
    createdAt = createdAt, updatedAt = updatedAt,
    version = version, isDirty = false
)

/**
 * Inverse of the customer detail mapping, with every field copied.
 */
fun CustomerDetailDto.toEntity() = CustomerDetailEntity(
    id = id, salesOrderId = salesOrderId,
    customerId = customerId, customerName = customerName,
    createdAt = createdAt
)

/**
 * Weights are multiplied by 1000 and the price by 100 before rounding to the nearest Long, so
 * grossWeight 25.5 gives 25500 and unitPrice 7.35 gives 735. shrinkageRate is rounded without
 * scaling, so 2.6 is stored as 3.
 */
fun SalesLineItemDto.toEntity() = SalesLineItemEntity(
    id = id, customerDetailId = customerDetailId, type = type,
    gradeOrCategoryId = gradeOrCategoryId, gradeOrCategoryName = gradeOrCategoryName,
    categoryId = categoryId, categoryName = categoryName,
    headCount = headCount,
    grossWeight = (grossWeight * 1000).roundToLong(),
    unitPrice = (unitPrice * 100).roundToLong(),
    shrinkageRate = shrinkageRate.roundToLong(),
    stockDays = stockDays, isNotSelf = isNotSelf,
    hookWeight = (hookWeight * 1000).roundToLong(),
    discountName = discountName,
    weightsJson = weightsJson, comment = comment,
    createdAt = createdAt
)

/**
 * Rounding rather than truncating absorbs binary floating error: 0.29 * 100 is 28.999999999999996,
 * which roundToLong turns into 29. A NaN amount makes roundToLong throw IllegalArgumentException.
 */
fun SalesPaymentDto.toEntity() = SalesPaymentEntity(
    id = id, salesOrderId = salesOrderId,
    customerId = customerId, customerName = customerName,
    accountId = accountId, accountName = accountName,
    amount = (amount * 100).roundToLong(), dateMs = dateMs,
    remark = remark, createdAt = createdAt
)

/**
 * Same scaling and rounding as a customer payment, without the customer fields.
 */
fun FreightPaymentDto.toEntity() = SalesFreightPaymentEntity(
    id = id, salesOrderId = salesOrderId,
    accountId = accountId, accountName = accountName,
    amount = (amount * 100).roundToLong(), dateMs = dateMs,
    remark = remark, createdAt = createdAt
)

/**
 * The amount is scaled by 100 and rounded, and the name is copied.
 */
fun DeductionPlanDto.toEntity() = SalesDeductionPlanEntity(
    id = id, salesOrderId = salesOrderId,
    name = name, amount = (amount * 100).roundToLong(),
    createdAt = createdAt
)

/**
 * Same scaling and rounding as a freight payment.
 */
fun DeductionPaymentDto.toEntity() = SalesDeductionPaymentEntity(
    id = id, salesOrderId = salesOrderId,
    accountId = accountId, accountName = accountName,
    amount = (amount * 100).roundToLong(), dateMs = dateMs,
    remark = remark, createdAt = createdAt
)

/**
 * Only amount is scaled and rounded, and ratePerKg is passed back unchanged.
 */
fun CommissionPlanDto.toEntity() = SalesCommissionPlanEntity(
    id = id, salesOrderId = salesOrderId,
    salesmanName = salesmanName, method = method, ratePerKg = ratePerKg,
    amount = (amount * 100).roundToLong(),
    createdAt = createdAt
)

/**
 * Same scaling and rounding as a freight payment.
 */
fun CommissionPaymentDto.toEntity() = SalesCommissionPaymentEntity(
    id = id, salesOrderId = salesOrderId,
    accountId = accountId, accountName = accountName,
    amount = (amount * 100).roundToLong(), dateMs = dateMs,
    remark = remark, createdAt = createdAt
)
