/*
 * Immutable finance record keyed by a Long id, with defaults for sort and remark.
 */
package com.alvotro.manager.finance.model

data class Finance(
    val id: Long,
    val name: String,
    val sort: Int = 0,
    val remark: String = ""
)
