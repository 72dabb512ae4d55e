/*
 * Holds callbacks that the mine module calls but does not implement. Both lateinit hooks must be
 * assigned before they are first read, or reading them throws.
 */
package com.alvotro.manager.mine

import android.app.Activity
import android.content.Context

object MineCoreContext {
    data class UpdateResult(
        val version: String,
        val sizeText: String,
        val doUpdate: (Context) -> Long
    )
    lateinit var navigateToLogin: (Activity) -> Unit
    lateinit var checkUpdate: suspend (Context) -> UpdateResult?
    var queryProgress: ((Context, Long) -> Triple<Long, Long, Int>)? = null
}
