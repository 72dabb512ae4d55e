/*
 * Casts any view binding to the binding type the caller names; a mismatch throws
 * ClassCastException.
 */
package com.dalsaren.dsl.list

import androidx.viewbinding.ViewBinding

/**
 * 绑定实例
 */
inline fun <reified T : ViewBinding> ViewBinding.asBinding(): T {
    return this as T
}
