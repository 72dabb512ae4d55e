/*
 * Menu display modes; the nonzero values are distinct bits, so they can be OR-combined.
 */
package com.dalsaren.dsl.pxml

/**
 * Menu显示标志
 */
enum class MenuFlag(val value: Int) {
    Never(0),
    IfRoom(1),
    Always(2),
    WithText(4),
    Collapse(8)
}
