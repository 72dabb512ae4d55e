/*
 * Describes a corner by type and size, and resolves a radius from a height.
 */
package com.dalsaren.dsl.core

data class Corner(val type: CornerType, val size: Float, var percent: Boolean = true) {
    fun radius(height: Int): Float {
        // With percent true, size is a fraction of height: height 100 and size 0.5 give 50.
        // Otherwise size is returned unchanged.
        return if (percent) {
            height * size
        } else {
            size
        }
    }

    companion object {
        fun build(type: CornerType, size: Float, percent: Boolean = true): Corner {
            return Corner(type, size, percent)
        }

        /**
         * A rounded corner of size zero in absolute units.
         */
        val default = Corner(CornerType.ROUNDED, 0.0f, false)

    }
}
