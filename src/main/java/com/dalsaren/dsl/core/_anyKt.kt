package com.dalsaren.dsl.core

/**
 * 条件判断执行函数 - test 返回 true 时执行 action。
 * */
fun <T> T.runIfNullable(test: (T) -> Boolean, action: (T) -> Unit) {
    if(test(this)) action.invoke(this)
}

/**
 * 条件判断执行函数 - test 返回 true 时执行 action。
 * */
fun <T> T.runIf(test: (T) -> Boolean, action: (T) -> Unit) {
    // Same behaviour as runIfNullable; action receives the unchanged receiver.
    if(test(this)) action.invoke(this@runIf)
}
