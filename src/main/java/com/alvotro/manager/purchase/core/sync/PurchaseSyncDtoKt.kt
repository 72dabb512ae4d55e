/*
 * Converts each of the four purchase record kinds between its database entity and its sync DTO,
 * with one extension function per direction. The order mapping is the only one that is not a plain
 * field copy. Going to a DTO, it passes just the business fields and version. Coming back, it also
 * sets dirty to false and stamps syncAt. The weighing, payment and slaughter-plan mappings copy
 * the same named fields both ways and add no values.
 */
package com.alvotro.manager.purchase.core.sync

import com.alvotro.manager.purchase.core.db.PaymentRecordEntity
import com.alvotro.manager.purchase.core.db.PurchaseOrderEntity
import com.alvotro.manager.purchase.core.db.SlaughterPlanEntity
import com.alvotro.manager.purchase.core.db.WeighingRecordEntity

// ========== Entity <-> DTO 映射 ==========

fun PurchaseOrderEntity.toDto(): PurchaseOrderDto = PurchaseOrderDto(
    id = id, orderNo = orderNo, dateMs = dateMs, time = time,
    supplierId = supplierId, supplierName = supplierName,
    pigNo = pigNo, status = status, headCount = headCount,
    totalWeight = totalWeight, totalPrice = totalPrice,
    paidAmount = paidAmount, carcassWeight = carcassWeight,
    basicInfoDone = basicInfoDone, weighingDone = weighingDone,
    slaughterDone = slaughterDone, paymentDone = paymentDone,
    hidden = hidden, version = version
)

/**
 * syncAt comes from this device's clock at conversion time, not from the DTO, which has
 * no such field. isDeleted is always false, so converting any received order yields a live row.
 */
fun PurchaseOrderDto.toEntity(): PurchaseOrderEntity = PurchaseOrderEntity(
    id = id, orderNo = orderNo, dateMs = dateMs, time = time,
    supplierName = supplierName, supplierId = supplierId,
    status = status,
    headCount = headCount, totalWeight = totalWeight,
    totalPrice = totalPrice, paidAmount = paidAmount,
    carcassWeight = carcassWeight, pigNo = pigNo,
    basicInfoDone = basicInfoDone, weighingDone = weighingDone,
    slaughterDone = slaughterDone, paymentDone = paymentDone,
    hidden = hidden, version = version, dirty = false,
    syncAt = System.currentTimeMillis()
)

/**
 * Raw fields and the deductionsJson and photos values pass through unchanged, with no parsing or
 * checks on either side.
 */
fun WeighingRecordEntity.toDto(): WeighingRecordDto = WeighingRecordDto(
    id = id, orderId = orderId, grouping = grouping, pigMark = pigMark,
    headCountRaw = headCountRaw, weightRaw = weightRaw,
    priceRaw = priceRaw, deductionRaw = deductionRaw,
    deductionsJson = deductionsJson, photos = photos
)

/**
 * Unlike the order conversion, this sets no dirty flag or sync time; only the ten listed fields
 * are filled from the DTO.
 */
fun WeighingRecordDto.toEntity(): WeighingRecordEntity = WeighingRecordEntity(
    id = id, orderId = orderId, grouping = grouping, pigMark = pigMark,
    headCountRaw = headCountRaw, weightRaw = weightRaw,
    priceRaw = priceRaw, deductionRaw = deductionRaw,
    deductionsJson = deductionsJson, photos = photos
)

/**
 * Amount and fee stay as two separate values; no net figure is computed here.
 */
fun PaymentRecordEntity.toDto(): PaymentRecordDto = PaymentRecordDto(
    id = id, orderId = orderId, amount = amount, fee = fee,
    accountId = accountId, accountName = accountName,
    dateMs = dateMs, remark = remark
)

/**
 * Mirror of the mapping above, copying the same eight fields back into an entity.
 */
fun PaymentRecordDto.toEntity(): PaymentRecordEntity = PaymentRecordEntity(
    id = id, orderId = orderId, amount = amount, fee = fee,
    accountId = accountId, accountName = accountName,
    dateMs = dateMs, remark = remark
)

/**
 * plannedDateOffset is copied as an offset rather than turned into a date, and weighingRecordId
 * keeps the plan tied to its weighing record as well as to its order.
 */
fun SlaughterPlanEntity.toDto(): SlaughterPlanDto = SlaughterPlanDto(
    id = id, orderId = orderId, weighingRecordId = weighingRecordId,
    groupName = groupName, plannedDateOffset = plannedDateOffset,
    headCount = headCount, weight = weight,
    deductionsJson = deductionsJson
)

/**
 * Mirror of the mapping above; orderId and weighingRecordId come straight from the DTO.
 */
fun SlaughterPlanDto.toEntity(): SlaughterPlanEntity = SlaughterPlanEntity(
    id = id, orderId = orderId, weighingRecordId = weighingRecordId,
    groupName = groupName, plannedDateOffset = plannedDateOffset,
    headCount = headCount, weight = weight,
    deductionsJson = deductionsJson
)
