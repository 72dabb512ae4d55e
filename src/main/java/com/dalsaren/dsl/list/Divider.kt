/*
 * Chooses a list divider: a custom drawable, the default one, or none.
 */
package com.dalsaren.dsl.list

sealed class Divider {
    data class Custom(val drawable: Int) : Divider()
    data object Default : Divider()
    data object None : Divider()
}
