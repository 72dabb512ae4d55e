/*
 * Lays items out left to right in lines of a fixed width and memoises each position's offset, size
 * and line.
 */
package com.dalsaren.dsl.list

class FlowOffsetCalculator(private val containerWidth: Int, val itemSize: (Int) -> Int) {

    /**
     * Keyed by position; nothing in this class ever removes an entry, so each position is computed
     * only once.
     */
    private val cache = mutableMapOf<Int, OffsetAndSize>()

    fun offset(position: Int): OffsetAndSize {
        return buildCache(position)
    }

    fun buildCache(position: Int): OffsetAndSize {
        val target = cache[position]
        if (target != null) return target
        return when (position) {
            0 -> {
                val offsetAndSize = OffsetAndSize(0, itemSize(0), line = 0)
                cache[position] = offsetAndSize
                offsetAndSize
            }

            else -> {
                val preOffset = position - 1
                buildCache(preOffset)
                val preOffsetAndSize = cache[preOffset] ?: return OffsetAndSize(0, 0, 0)
                val preEnd = preOffsetAndSize.offset + preOffsetAndSize.size
                val itemSize = itemSize(position)
                // Wrap to the next line when the item doesn't fit after the previous one
                val offsetAndSize = if (preEnd + itemSize <= containerWidth) {
                    OffsetAndSize(preOffsetAndSize.offset + preOffsetAndSize.size, itemSize, line = preOffsetAndSize.line)
                } else {
                    OffsetAndSize(0, itemSize, line = preOffsetAndSize.line + 1)
                }
                cache[position] = offsetAndSize
                offsetAndSize
            }
        }
    }

    data class OffsetAndSize(val offset: Int, val size: Int, val line: Int)
}
