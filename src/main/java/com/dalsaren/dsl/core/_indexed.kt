/*
 * Null-tolerant list and array helpers: index lookups that fall back to a default, paging, slicing
 * with negative indices, bulk add/set, and all-true checks. `_indexed` holds the core lookups,
 * where a negative index counts from the end. The extension functions below mostly delegate to it,
 * so they share the same rules for out-of-range and null input.
 */
package com.dalsaren.dsl.core

import kotlin.math.max
import android.util.SparseArray
import com.dalsaren.dsl.core.logger._logger

object _indexed {

    /**
     * 移除并返回集合中的第一个元素，如果集合为空，返回空
     */
    fun <E> removeFirst(collection: MutableList<E>?): E? {
        if (collection == null) return null
        if (collection.isEmpty()) return null
        // Removing index 0 shifts every remaining element, so this costs time proportional to the
        // list size.
        return collection.removeAt(0)
    }

    /**
     * 返回集合中下标为 index 的元素经 mapper 转换后的结果，如果元素或结果为空，返回默认值
     */
    fun <E,R> getMap(collection: List<E>?, index:Int, default: R, mapper: (E) -> R) : R {
       // The default is returned both when the element is missing or null and when `mapper`
       // returns null.
       return getNullable(collection, index)?.let { mapper(it) } ?: default
    }

    /**
     * 返回集合中下标为 i 的元素（负数从末尾计算），如果集合为空或越界，返回默认的元素
     */
    @JvmStatic
    fun <E> get(c: List<E>?, i:Int, d: E) : E {
        if (c != null) {
            // 计算实际的索引
            val index = if (i < 0) (c.count() + i) else i
            // For example, size 3 with i = -1 gives index 2, while i = -4 gives -1, which fails
            // this range check and returns `d`.
            if (index in 0..c.count() - 1) {
                return c.get(index)
            }
        }
        return d
    }

    @JvmStatic
    operator fun <E> get(c: Array<out E>?, i:Int, d: E) : E {
        if (c != null) {
            val index = if (i < 0) (c.count() + i) else i
            if (index in 0..c.count() - 1) {
                return c.get(index)
            }
        }
        return d
    }

    /**
     * 返回集合中下标为 index 的元素（负数从末尾计算），如果集合为空或越界，返回默认值
     */
    @JvmStatic
    fun <E> getNullable(collection: List<E>?, index:Int, defaultValue: E? = null) : E? {
        if (collection != null) {
            val position = if (index < 0) (collection.count() + index) else index
            if (position in 0..collection.count() - 1) {
                return collection.get(position)
            }
        }
        return defaultValue
    }

    /**
     * 返回数组中下标为 index 的元素（负数从末尾计算），如果数组为空或越界，返回默认值
     */
    @JvmStatic
    fun <E> getNullable(collection: Array<E>?, index:Int, defaultValue: E? = null) : E? {
        if (collection != null) {
            val position = if (index < 0) (collection.count() + index) else index
            if (position in 0..collection.count() - 1) {
                return collection.get(position)
            }
        }
        return defaultValue
    }

    @JvmStatic
    fun count(collection: List<Any>?) : Int {
        if (collection == null) return 0
        return collection.count()
    }

    fun <E> pageWithOffset(list: List<E>?, offset: Int, limit: Int): List<E> {
        if (list == null) return emptyList()

        // 计算开始和结束索引，确保在范围内
        val fromIndex = max(0, offset)
        // For example, size 10, offset 8, limit 5 gives from 8 and to 10, i.e. two elements; an
        // offset equal to the size gives an empty sublist.
        val toIndex = minOf(fromIndex + limit, list.size)

        // 如果 fromIndex 超出列表范围，则返回空列表
        if (fromIndex > list.size) return emptyList()

        // 返回切片后的列表
        return list.subList(fromIndex, toIndex)
    }

    /**
     * 按照page 进行分页，page 不能小于０
     */
    fun <E> page(list: List<E>?, page: Int, pageSize: Int): List<E> {
        if (list == null) {
            return emptyList()
        }
        // A negative page clamps to the start; page 2 with pageSize 5 starts at index 10.
        val startIndex = max(0, page * pageSize)
        return pageWithOffset(list, startIndex, pageSize)
    }
}

//
// List<E>
//

internal fun <E> MutableList<E>.`_removeFirst`(): E? =
    _indexed.removeFirst(this)

internal fun <E: Any> MutableList<E?>.`_addAll`(
    elements: Collection<E>?,
    clear: Boolean = false,
) {
    // A null collection returns before clearing, so `clear = true` has no effect and the list
    // keeps its contents.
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
    // As in `_addAll`, a null element leaves the list untouched even when `clear` is true.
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

internal fun <E> List<E>.`_firstIndex`(
    notFound: Int = -1,
    predicate: (E) -> Boolean,
) =
    this.indexOfFirst(predicate).let {
        // Lets callers choose their own not-found value in place of `indexOfFirst`'s -1.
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
    // Copies every key/value pair from `other`, overwriting entries with the same key and keeping
    // keys that exist only in this array; a null `other` does nothing.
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
    return try {
        // A null element casts to null, and an element of the wrong type throws; that exception is
        // caught here, logged with the element's text and turned into null.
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

internal inline fun <reified V> Array<Any?>?.`_get`(
    index: Int,
    o: V,
): V =
    `_nullable`(
        index = index,
        vClass = V::class.java,
    ).let {
        // This `return` leaves `_get` itself because the function is inline, so a missing or
        // mistyped element yields `o`.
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

    if (_fromIndex < 0) {
        // A negative start counts from the end: size 5 with fromIndex -2 gives 3.
        _fromIndex += size
    }

    if (_toIndex < 0) {
        // A negative end counts from one past the end, so -1 means the end itself: size 5 with
        // toIndex -1 gives 5, and slicing (-2, -1) returns the last two elements.
        _toIndex += (size + 1)
    }

    if (_fromIndex < 0) {
        _fromIndex = 0
    }

    // The start is clamped to the size, so a start past the end meets the check below and
    // gives an empty list.
    if (_fromIndex > this.size) {
        _fromIndex = this.size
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
        subList(_fromIndex, _toIndex)
    }
}

//
// All true
//

internal fun Array<() -> Boolean>?.`_allTrue`(): Boolean {
    if (this == null) return false
    // Stops at the first function that returns false, so later functions are never invoked; a null
    // array is false, while an empty one is true.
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
    // Same short-circuit rule as the array version: null gives false, empty gives true.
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
    if (this == null) return false
    // The result is true only when every flag is true; the index of the first false is logged.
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
