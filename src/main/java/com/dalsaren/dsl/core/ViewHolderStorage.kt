package com.dalsaren.dsl.core

/**
 * 视图持有分区 — ViewHolder / Fragment 的通用数据持有空间。
 */
interface ViewHolderStorage {
    /**
     * Values are non-null; set(key, null) removes the entry instead of storing null.
     */
    val holdData: MutableMap<String, Any>

    /** null 值删除键，非 null 值覆盖写入 */
    fun set(key: String, obj: Any?) { if (obj == null) holdData.remove(key) else holdData.put(key, obj) }
}
