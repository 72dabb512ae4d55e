package com.alvotro.manager.audit.core.formula

/**
 * Ready-to-use pricing formulas.
 * Variables:
 * s = number of pigs
 */
object DefaultFormulas {
    // Phí giết mổ: 25 * s
    const val SLAUGHTER_FEE = "s*25"

    // Phí công nhân: để trống
    const val WAGES = ""

    // Phí làm ca 1: 12.5s (0→600), 7.5s (600→1000), 3s (>1000)
    const val WORKSHOP1_FEE = "r(s,0,600)*12.5+r(s,600,1000)*7.5+r(s,1000)*3"

    // Phí làm ca 2: 16.5 * s (0 → ∞)
    const val WORKSHOP2_FEE = "s*16.5"
}
