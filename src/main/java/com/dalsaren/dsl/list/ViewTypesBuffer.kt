/*
 * Hands out a stable Int id for each distinct key, counting up from 0 in the order keys are first
 * asked for, across threads.
 */
package com.dalsaren.dsl.list

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ViewTypesBuffer {
    private val viewTypeMap = ConcurrentHashMap<Any, Int>()
    private val idGenerator = AtomicInteger(0)

    fun getOrCreate(viewTypeData: Any): Int =
        viewTypeMap.computeIfAbsent(viewTypeData) {
            idGenerator.getAndIncrement()
        }
}
