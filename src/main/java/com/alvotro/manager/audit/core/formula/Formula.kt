/*
 * Backs r() in formulas: it returns how much of s lies above a lower bound and, with a third
 * argument, below an upper bound, never below zero.
 */
package com.alvotro.manager.audit.core.formula

// ===============================
// Functions
// ===============================

val op_range: (List<Double>) -> Double = { v ->
    val s = v[0]
    when (v.size) {
        // For example, r(1200,1000) is 200 and r(800,1000) is 0.
        2 -> kotlin.math.max(0.0, s - v[1])
        3 -> {
            val a = kotlin.math.min(v[1], v[2])
            val b = kotlin.math.max(v[1], v[2])
            // With r(800,600,1000), clamped is 800, giving 200; s=1500 clamps to 1000, giving 400.
            val clamped = kotlin.math.min(s, b)
            kotlin.math.max(0.0, clamped - a)
        }
        else -> throw IllegalArgumentException("r() expects 2 or 3 args")
    }
}
