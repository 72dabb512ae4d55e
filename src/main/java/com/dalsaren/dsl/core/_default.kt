/*
 * Supplies fallbacks: a null or empty string, or a null or zero Long, is replaced by the given
 * default.
 */
package com.dalsaren.dsl.core

object _default
{
    @JvmStatic fun nonnull(value: String?, default: String): String {
        return if (value.isNullOrEmpty()) default else value
    }

    @JvmStatic fun nonzero(value: Long?, fallback: Long): Long {
        return if (value == null || value == 0L) fallback else value
    }
}
