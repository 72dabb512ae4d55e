package com.dalsaren.dsl.list

/**
 * Holds one mutable flag, which starts as true.
 */
data class ViewHolderFirstCreateHolderData(var isFirst: Boolean = true)
