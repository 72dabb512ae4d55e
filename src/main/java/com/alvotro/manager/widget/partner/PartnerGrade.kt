package com.alvotro.manager.widget.partner

/**
 * 伙伴评级枚举
 *
 * @property A 优秀（≥85分）
 * @property B 良好（≥70分）
 * @property C 一般（≥50分）
 * @property D 较差（<50分）
 */
enum class PartnerGrade {
    /**
     * Declared best to worst, so A compares lowest and D highest.
     */
    A, B, C, D
}
