/*
 * Grades an order's quarantine certificate against the current clock; both date checks return null
 * until certNo, unit, inspector and both dates are set.
 */
package com.alvotro.manager.purchase.core.model

/**
 * 检疫证明记录
 *
 * 关联采购订单，记录检疫证明信息。
 */
data class QuarantineRecord(
    val id: String = "",
    val orderId: String,
    /** 证明编号 */
    val certNo: String = "",
    /** 开证单位 */
    val unit: String = "",
    /** 检疫员姓名 */
    val inspector: String = "",
    /** 检疫日期 */
    val inspectedDateMs: Long = 0,
    /** 有效期至 */
    val expiryDateMs: Long = 0,
    /** 证明照片 URL */
    val photoUrl: String = ""
) {
    /** 是否已录入检疫信息 */
    fun isRecorded(): Boolean = certNo.isNotBlank() && unit.isNotBlank() &&
            inspector.isNotBlank() && inspectedDateMs > 0 && expiryDateMs > 0

    /** 是否临期（7天内过期） */
    fun isExpiringSoon(daysThreshold: Int = 7): Boolean? {
        if (!isRecorded()) return null
        val now = System.currentTimeMillis()
        // Division truncates toward zero: 36 hours left gives 1, and 12 hours past expiry gives 0,
        // which lands in range.
        val daysLeft = (expiryDateMs - now) / (1000L * 60 * 60 * 24)
        return daysLeft in 0..daysThreshold
    }

    /** 是否已过期 */
    fun isExpired(): Boolean? {
        if (!isRecorded()) return null
        return System.currentTimeMillis() > expiryDateMs
    }

    /** 获取检疫状态 */
    fun getStatus(): QuarantineStatus {
        return when {
            !isRecorded() -> QuarantineStatus.NOT_RECORDED
            // Expiry is tested first, since a certificate under a day overdue still reads as
            // expiring soon.
            isExpired() == true -> QuarantineStatus.EXPIRED
            isExpiringSoon() == true -> QuarantineStatus.EXPIRING_SOON
            else -> QuarantineStatus.VALID
        }
    }
}
