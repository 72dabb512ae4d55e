/*
 * Converts between the storage entity classes and the domain models in both directions. Most
 * fields are copied one to one. Deduction lists are stored as JSON text through one shared, lazily
 * built Gson instance, and weighing photos are stored as one comma-joined string. Reading JSON
 * never throws: bad or null data becomes an empty list.
 */
package com.alvotro.manager.purchase.core.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alvotro.manager.purchase.core.model.PaymentRecord
import com.alvotro.manager.purchase.core.model.PurchaseOrder
import com.alvotro.manager.purchase.core.model.QuarantineRecord
import com.alvotro.manager.purchase.core.model.SlaughterPlan
import com.alvotro.manager.purchase.core.model.WeighingRecord
import model.Deduction
import java.lang.reflect.Type

// ─── Domain ↔ Entity mappers ─────────────────────────────────────────────────
private val gson by lazy { Gson() }
/**
 * Gson needs a runtime Type that keeps the List<Deduction> element type, which the anonymous
 * TypeToken subclass captures. Both deduction parsers reuse this one value.
 */
private val deductionListType: Type by lazy { object : TypeToken<List<Deduction>>() {}.type }

fun PurchaseOrderEntity.toModel() = PurchaseOrder(
    id = id,
    orderNo = orderNo,
    dateMs = dateMs,
    time = time,
    supplierName = supplierName,
    supplierId = supplierId,
    status = status,
    headCount = headCount,
    totalWeight = totalWeight,
    totalPrice = totalPrice,
    paidAmount = paidAmount,
    carcassWeight = carcassWeight,
    pigNo = pigNo,
    basicInfoDone = basicInfoDone,
    weighingDone = weighingDone,
    slaughterDone = slaughterDone,
    paymentDone = paymentDone,
    hidden = hidden
)

/**
 * version, dirty, syncAt and createdAt are not passed, so each converted order gets the entity
 * defaults: dirty true, version 0, syncAt null and createdAt set to the current time.
 */
fun PurchaseOrder.toEntity() = PurchaseOrderEntity(
    id = id,
    orderNo = orderNo,
    dateMs = dateMs,
    time = time,
    supplierName = supplierName,
    supplierId = supplierId,
    status = status,
    headCount = headCount,
    totalWeight = totalWeight,
    totalPrice = totalPrice,
    paidAmount = paidAmount,
    carcassWeight = carcassWeight,
    pigNo = pigNo,
    basicInfoDone = basicInfoDone,
    weighingDone = weighingDone,
    slaughterDone = slaughterDone,
    paymentDone = paymentDone,
    hidden = hidden
)

fun WeighingRecordEntity.toModel() = WeighingRecord(
    id = id,
    orderId = orderId,
    grouping = grouping,
    pigMark = pigMark,
    headCountRaw = headCountRaw,
    weightRaw = weightRaw,
    priceRaw = priceRaw,
    deductionRaw = deductionRaw,
    deductions = try {
        // The cast is unchecked because the element type is erased at runtime. A null result from
        // Gson fails the non-null cast and is caught below.
        @Suppress("UNCHECKED_CAST")
        gson.fromJson(deductionsJson, deductionListType) as List<Deduction>
    } catch (_: Exception) {
        // Malformed JSON or a failed cast yields no deductions instead of failing the whole record
        // read.
        emptyList()
    },
    photos = if (photos.isBlank()) emptyList() else photos.split(",")
)

/**
 * Photos are joined with commas, so a photo string that itself contains a comma reads back as
 * several entries. An empty list becomes a blank string, which toModel turns back into an empty
 * list rather than one empty entry.
 */
fun WeighingRecord.toEntity() = WeighingRecordEntity(
    id = id,
    orderId = orderId,
    grouping = grouping,
    pigMark = pigMark,
    headCountRaw = headCountRaw,
    weightRaw = weightRaw,
    priceRaw = priceRaw,
    deductionRaw = deductionRaw,
    deductionsJson = gson.toJson(deductions),
    photos = photos.joinToString(",")
)

fun PaymentRecordEntity.toModel() = PaymentRecord(
    id = id,
    orderId = orderId,
    amount = amount,
    fee = fee,
    accountId = accountId,
    accountName = accountName,
    dateMs = dateMs,
    remark = remark,
    createdAt = createdAt
)

fun PaymentRecord.toEntity() = PaymentRecordEntity(
    id = id,
    orderId = orderId,
    amount = amount,
    fee = fee,
    accountId = accountId,
    accountName = accountName,
    dateMs = dateMs,
    remark = remark,
    createdAt = createdAt
)

/**
 * The stored photoPath is exposed as the model's photoUrl.
 */
fun QuarantineRecordEntity.toModel() = QuarantineRecord(
    id = id,
    orderId = orderId,
    certNo = certNo,
    unit = unit,
    inspector = inspector,
    inspectedDateMs = inspectedDateMs,
    expiryDateMs = expiryDateMs,
    photoUrl = photoPath
)

/**
 * Example: id "" with orderId "A1" stores the record under id "A1".
 */
fun QuarantineRecord.toEntity() = QuarantineRecordEntity(
    id = id.ifEmpty { orderId },  // id 为空时使用 orderId
    orderId = orderId,
    certNo = certNo,
    unit = unit,
    inspector = inspector,
    inspectedDateMs = inspectedDateMs,
    expiryDateMs = expiryDateMs,
    photoPath = photoUrl
)

fun SlaughterPlanEntity.toModel() = SlaughterPlan(
    id               = id,
    orderId          = orderId,
    weighingRecordId = weighingRecordId,
    groupName        = groupName,
    plannedDateOffset = plannedDateOffset,
    headCount        = headCount,
    weight           = weight,
    deductions       = try {
        // Uses the same tolerant parse as weighing records: any failure gives an empty deduction
        // list.
        @Suppress("UNCHECKED_CAST")
        gson.fromJson(deductionsJson, deductionListType) as List<Deduction>
    } catch (_: Exception) { emptyList() },
    createdAt        = createdAt,
    updatedAt        = updatedAt
)

/**
 * Deductions go back to JSON, so a plan round-trips through the same list type that the parse
 * above expects.
 */
fun SlaughterPlan.toEntity() = SlaughterPlanEntity(
    id               = id,
    orderId          = orderId,
    weighingRecordId = weighingRecordId,
    groupName        = groupName,
    plannedDateOffset = plannedDateOffset,
    headCount        = headCount,
    weight           = weight,
    deductionsJson   = gson.toJson(deductions),
    createdAt        = createdAt,
    updatedAt        = updatedAt
)
