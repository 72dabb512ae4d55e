/*
 * Enumerates five fee kinds, one for each fee field on an audit day.
 */
package com.alvotro.manager.audit.detail

enum class FeeField {
    SLAUGHTER,
    WORKSHOP1,
    WORKSHOP2,
    WAGES,
    VENUE,
}
