package com.dalsaren.dsl.list

/**
 * Defaults treat every pair as different items with no payload, so a type without overrides is
 * always rebound in full.
 */
interface SupportDiff {
    /**
     * используется в DiffUtil.Callback как `public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)`
     */
    fun isSameItem(other: SupportDiff): Boolean = false

    /**
     * используется в DiffUtil.Callback как `public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)`
     */
    fun isSameContent(other: SupportDiff): Boolean = false

    /**
     * используется в DiffUtil.Callback как `getChangePayload(int oldItemPosition, int newItemPosition)`
     */
    fun changePayload(other: SupportDiff): Any? = null
}
