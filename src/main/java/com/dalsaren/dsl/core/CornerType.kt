/*
 * Corner styles, each tagged with an integer family value.
 */
package com.dalsaren.dsl.core

enum class CornerType(val family: Int) {
    CUT(1),
    ROUNDED(0)
}
