/*
 * Keys identifying which monthly fee item a table row edits.
 */
package com.alvotro.manager.audit.month.detail

enum class MonthFeeField {
    SLAUGHTER, WORKSHOP1, WORKSHOP2, WAGES, SHIPPING, VENUE
}
