/*
 * Converts between the sync DTOs exchanged with the server and the local database entities for six
 * audit record kinds, with one function for each direction and kind. Each pair copies the same
 * fields by name, including version. Day formulas and their amounts are copied side by side, and
 * no formula is evaluated. Only the inbound direction adds a value of its own: it forces isDirty
 * to false. The outbound direction passes no dirty flag. AuditMonthSyncPlugin uses the month pair:
 * toEntity on pulled items before the upsert, and toSyncDto on dirty rows before the push.
 */
package com.alvotro.manager.audit.core.sync

import com.alvotro.manager.audit.core.db.AccountOpeningBalanceEntity
import com.alvotro.manager.audit.core.db.AccountTransferEntity
import com.alvotro.manager.audit.core.db.AuditCustomFeeEntity
import com.alvotro.manager.audit.core.db.AuditCustomFeePaymentEntity
import com.alvotro.manager.audit.core.db.AuditDayEntity
import com.alvotro.manager.audit.core.db.AuditMonthEntity

// region DTO -> Entity mapping

fun AuditDaySyncDto.toEntity() = AuditDayEntity(
    id = id,
    note = note,
    slaughterFeeFormula = slaughterFeeFormula,
    slaughterFee = slaughterFee,
    workshop1FeeFormula = workshop1FeeFormula,
    workshop1Fee = workshop1Fee,
    workshop2FeeFormula = workshop2FeeFormula,
    workshop2Fee = workshop2Fee,
    wagesFormula = wagesFormula,
    wages = wages,
    venueFeeFormula = venueFeeFormula,
    venueFee = venueFee,
    version = version,
    isDirty = false,
)

/**
 * The link to the owning day is kept through auditDayId exactly as the server sent it.
 */
fun AuditCustomFeeSyncDto.toEntity() = AuditCustomFeeEntity(
    id = id,
    auditDayId = auditDayId,
    name = name,
    amount = amount,
    version = version,
    isDirty = false,
)

/**
 * accountName is stored as received next to accountId and is not looked up locally. Both feeId and
 * auditDayId are kept.
 */
fun AuditCustomFeePaymentSyncDto.toEntity() = AuditCustomFeePaymentEntity(
    id = id,
    feeId = feeId,
    auditDayId = auditDayId,
    accountId = accountId,
    accountName = accountName,
    amount = amount,
    serviceFee = serviceFee,
    remark = remark,
    version = version,
    isDirty = false,
)

/**
 * Each end of the transfer keeps its id and name pair. amount and serviceFee stay separate, and no
 * total is computed here.
 */
fun AccountTransferSyncDto.toEntity() = AccountTransferEntity(
    id = id,
    auditDayId = auditDayId,
    fromAccountId = fromAccountId,
    fromAccountName = fromAccountName,
    toAccountId = toAccountId,
    toAccountName = toAccountName,
    amount = amount,
    serviceFee = serviceFee,
    remark = remark,
    version = version,
    isDirty = false,
)

/**
 * The balance for one account on one audit day is stored as received, with the version taken from
 * the DTO.
 */
fun AccountOpeningBalanceSyncDto.toEntity() = AccountOpeningBalanceEntity(
    id = id,
    auditDayId = auditDayId,
    accountId = accountId,
    accountName = accountName,
    balance = balance,
    version = version,
    isDirty = false,
)

/**
 * The plugin calls this on every pulled item before auditMonth_upsertMany. Setting isDirty to
 * false keeps pulled months apart from local edits.
 */
fun AuditMonthSyncDto.toEntity() = AuditMonthEntity(
    id = id,
    note = note,
    slaughterFeePayment = slaughterFeePayment,
    workshop1FeePayment = workshop1FeePayment,
    workshop2FeePayment = workshop2FeePayment,
    wagesPayment = wagesPayment,
    shippingFee = shippingFee,
    venueFee = venueFee,
    version = version,
    isDirty = false,
)

// endregion

// region Entity -> DTO mapping

fun AuditDayEntity.toSyncDto() = AuditDaySyncDto(
    id = id,
    note = note,
    slaughterFeeFormula = slaughterFeeFormula,
    slaughterFee = slaughterFee,
    workshop1FeeFormula = workshop1FeeFormula,
    workshop1Fee = workshop1Fee,
    workshop2FeeFormula = workshop2FeeFormula,
    workshop2Fee = workshop2Fee,
    wagesFormula = wagesFormula,
    wages = wages,
    venueFeeFormula = venueFeeFormula,
    venueFee = venueFee,
    version = version,
)

/**
 * This is the outbound counterpart of the custom fee mapping, and it sends the local version
 * unchanged.
 */
fun AuditCustomFeeEntity.toSyncDto() = AuditCustomFeeSyncDto(
    id = id,
    auditDayId = auditDayId,
    name = name,
    amount = amount,
    version = version,
)

/**
 * The payment fields go out exactly as stored, including the accountName held locally.
 */
fun AuditCustomFeePaymentEntity.toSyncDto() = AuditCustomFeePaymentSyncDto(
    id = id,
    feeId = feeId,
    auditDayId = auditDayId,
    accountId = accountId,
    accountName = accountName,
    amount = amount,
    serviceFee = serviceFee,
    remark = remark,
    version = version,
)

/**
 * Both ends of the transfer and its fee are sent as stored locally.
 */
fun AccountTransferEntity.toSyncDto() = AccountTransferSyncDto(
    id = id,
    auditDayId = auditDayId,
    fromAccountId = fromAccountId,
    fromAccountName = fromAccountName,
    toAccountId = toAccountId,
    toAccountName = toAccountName,
    amount = amount,
    serviceFee = serviceFee,
    remark = remark,
    version = version,
)

/**
 * The opening balance is sent with its account and day ids and the local version.
 */
fun AccountOpeningBalanceEntity.toSyncDto() = AccountOpeningBalanceSyncDto(
    id = id,
    auditDayId = auditDayId,
    accountId = accountId,
    accountName = accountName,
    balance = balance,
    version = version,
)

/**
 * The plugin builds its push items from auditMonth_readDirty rows with this function. The same
 * entity's version is later passed to auditMonth_markSynced.
 */
fun AuditMonthEntity.toSyncDto() = AuditMonthSyncDto(
    id = id,
    note = note,
    slaughterFeePayment = slaughterFeePayment,
    workshop1FeePayment = workshop1FeePayment,
    workshop2FeePayment = workshop2FeePayment,
    wagesPayment = wagesPayment,
    shippingFee = shippingFee,
    venueFee = venueFee,
    version = version,
)

// endregion
