package com.dalsaren.dsl.core

import android.util.SparseArray
import com.dalsaren.dsl.core.logger._logger

//
// List<E>
//

internal fun <E> List<E>.`_removeFirst`(): E? =
    _indexed.removeFirst(this)

/**
 * A null collection is a no-op, so clear = true never empties the list unless there is something
 * to add.
 */
internal fun <E: Any> MutableList<E?>.`_addAll`(
    elements: Collection<E>?,
    clear: Boolean = false,
) {
    if (elements == null) return
    if (clear) this.clear()
    this.addAll(elements)
}

internal fun <E: Any> MutableList<E?>.`_set`(
    elements: Collection<E>?,
) {

    _addAll(elements, clear = true)
}

internal fun <E: Any> MutableList<E?>.`_add`(
    element: E?,
    clear: Boolean = false,
) {
    // A null element leaves the list untouched, even when clear is true.
    if (element == null) return
    if (clear) this.clear()
    this += element
}

internal fun <E> List<E>.`_get`(
    index: Int,
    o: E,
): E =
    _indexed.get(this, index, o)

internal fun <E> List<E>.`_nullable`(
    index: Int,
    o: E? = null,
) =
    _indexed.get(this, index, o)

internal fun <E> List<E>.`_first`(
    o: E,
) =
    _indexed.get(this, 0, o)

/**
 * Same as indexOfFirst, except that no match returns notFound instead of -1.
 */
internal fun <E> List<E>.`_firstIndex`(
    notFound: Int = -1,
    predicate: (E) -> Boolean,
) =
    this.indexOfFirst(predicate).let {
        if (it == -1) {
            notFound
        } else {
            it
        }
    }

internal fun <E> List<E>.`_firstNullable`(
    o: E? = null,
) =
    _indexed.get(this, 0, o)

internal fun <E: Any?, R> List<E?>.`_firstMap`(
    o: R,
    mapper: (E?) -> R,
): R =
    _indexed.getMap(this, 0, o, mapper)

internal fun <E> List<E>.`_last`(
    o: E,
) =
    _indexed.get(this, -1, o)

internal fun <E> List<E>.`_lastNullable`(
    o: E? = null,
) =
    _indexed.get(this, -1, o)

//
// SparseArray<E>
//

internal fun <E> SparseArray<E?>._set(
    other: SparseArray<E?>?,
) = other?.let { o ->
    val size = other.size()
    for (index in 0 until size) {
        val key = o.keyAt(index)
        val value = o.valueAt(index)
        put(key, value)
    }
}

//
// Array<Any?>
//

internal fun <V> Array<Any?>?.`_nullable`(
    index: Int,
    vClass: Class<V>,
): V? {
    val vAny = _indexed.getNullable<Any?>(this, index, null)
    // Class.cast passes null through, so a null or missing slot gives null without logging. A
    // value of another type throws, is logged with its text, and gives null.
    return try {
        vClass.cast(vAny)
    } catch (e: Exception) {
        _logger.defaultLogger.e(
            e, vAny.toString()
        )
        null
    }
}

internal inline fun <reified V> Array<Any?>?.`_nullable`(
    index: Int,
): V? =
    `_nullable`(
        index = index,
        vClass = V::class.java,
    )

/**
 * Both a null slot and a slot of the wrong type give o.
 */
internal inline fun <reified V> Array<Any?>?.`_get`(
    index: Int,
    o: V,
): V =
    `_nullable`(
        index = index,
        vClass = V::class.java,
    ).let {
        if (it == null) {
            return o
        }

        it
    }

//
// Slice
//

internal fun <E: Any> List<E>?.`_slice`(
    fromIndex: Int,
    toIndex: Int = -1,
): List<E> {
    if (this == null) return emptyList()
    if (this.isEmpty()) return emptyList()

    var _fromIndex = fromIndex
    var _toIndex = toIndex

    // Negative indices count from the end. A negative toIndex is shifted by size + 1, so -1 means
    // "through the last element". For size 5, fromIndex -2 becomes 3 and toIndex -1 becomes 5,
    // giving the elements at 3 and 4.
    if (_fromIndex < 0) {
        _fromIndex += size
    }

    if (_toIndex < 0) {
        _toIndex += (size + 1)
    }

    if (_fromIndex < 0) {
        _fromIndex = 0
    }

    // The start is clamped to the last index, so a start past the end meets the check below and
    // gives an empty list.
    if (_fromIndex > this.size - 1) {
        _fromIndex = this.size - 1
    }

    if (_toIndex < 0) {
        _toIndex = 0
    }

    if (_toIndex > this.size) {
        _toIndex = this.size
    }

    return if (_fromIndex >= _toIndex) {
        emptyList()
    } else {
        // subList returns a view backed by this list, not a copy.
        subList(_fromIndex, _toIndex)
    }
}

//
// All true
//

internal fun Array<() -> Boolean>?.`_allTrue`(): Boolean {
    if (this == null) return false
    // Stops at the first false, so later functions are never invoked. A null array is false and an
    // empty one is true.
    this.forEachIndexed { index, function ->
        if (!function()) {
            _logger.defaultLogger.i(
                2, "failed at $index"
            )
            return false
        }
    }
    return true
}

internal fun List<() -> Boolean>?.`_allTrue`(): Boolean {
    if (this == null) return false
    this.forEachIndexed { index, function ->
        if (!function()) {
            _logger.defaultLogger.i(
                "failed at $index"
            )
            return false
        }
    }
    return true
}

//
// All success
//

internal fun List<Boolean>?.`_allSuccess`(): Boolean {
    // A null list is false and an empty list is true. The first false is logged by its index.
    if (this == null) return false
    this.forEachIndexed { index, success ->
        if (!success) {
            _logger.defaultLogger.i(
                "failed at $index"
            )
            return false
        }
    }
    return true
}
