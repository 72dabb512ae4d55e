/*
 * Holds one grade's name, its count and its percentage share.
 */
package com.alvotro.manager.supplier.detail

data class GradeSlice(val gradeName: String, val count: Int, val percentage: Double)
