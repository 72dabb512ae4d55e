package com.dalsaren.dsl.core

import kotlin.math.max

object _indexed {

    /**
     * 移除并返回集合中的第一个元素，如果集合为空，返回空
     */
    fun <E> removeFirst(collection: MutableList<E>?): E? {
        if (collection == null) return null
        if (collection.isEmpty()) return null
        return collection.removeAt(0)
    }

    /**
     * 返回集合中下标为 index 的元素经 mapper 转换后的结果，如果元素或结果为空，返回默认值
     */
    fun <E,R> getMap(collection: List<E>?, index:Int, default: R, mapper: (E) -> R) : R {
       // getNullable gives null both for an out-of-range index and for a null element, and in
       // either case mapper is not called. A null result from mapper also falls back to default.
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
            if (index in 0..c.count() - 1) {
                return c.get(index)
            }
        }
        return d
    }

    /**
     * As an operator, this can be called as _indexed[array, i, d].
     */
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
        // The fromIndex > size check below is needed because toIndex would then be smaller than
        // fromIndex, which subList rejects. A negative limit has the same effect, so limit is
        // expected to be zero or more. Example: size 10, offset 8, limit 5 gives subList(8, 10),
        // two items. The result is a view backed by list.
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
        // Pages start at 0, so page 2 with pageSize 10 starts at index 20. A negative page clamps
        // to the first page.
        val startIndex = max(0, page * pageSize)
        return pageWithOffset(list, startIndex, pageSize)
    }
}
