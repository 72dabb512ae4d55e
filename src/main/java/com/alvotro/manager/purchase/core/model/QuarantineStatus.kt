/*
 * Maps each quarantine state to a display label, icon and warning flag; fromRecord treats a null
 * record the same as an unrecorded one.
 */
package com.alvotro.manager.purchase.core.model

/**
 * 检疫状态
 */
enum class QuarantineStatus(
    val displayName: String,
    val icon: String,
    val isWarning: Boolean
) {
    /** 未录入 */
    NOT_RECORDED("未录入", "✗", false),

    /** 证明有效 */
    VALID("已检疫", "✓", false),

    /** 临期（7天内过期） */
    EXPIRING_SOON("临期", "⚠", true),

    /** 已过期 */
    EXPIRED("已过期", "✗", true);

    companion object {
        /** 从 QuarantineRecord 获取状态 */
        fun fromRecord(record: QuarantineRecord?): QuarantineStatus {
            return record?.getStatus() ?: NOT_RECORDED
        }
    }
}
