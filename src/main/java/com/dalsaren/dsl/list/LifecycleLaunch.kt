/*
 * Declares how list items launch suspending tasks. One overload hands each task the host and a
 * CoroutineScope; the other hands it thiz and a _p2 holding a scope and a nullable context.
 */
package com.dalsaren.dsl.list

import com.dalsaren.dsl.core.WeakReferencePackage
import kotlinx.coroutines.CoroutineScope

interface LifecycleLaunch {
    fun <NonnullVersion, Thiz, Host : WeakReferencePackage<NonnullVersion>> repeatOnLifecycle(
        thiz: Thiz, host: Host, vararg tasks: suspend (Thiz, _p2<NonnullVersion>) -> Unit
    )

    fun <Host> repeatOnLifecycle(host: Host, vararg tasks: suspend (Host, CoroutineScope) -> Unit)

    data class _p2<NonnullVersion>(val scope: CoroutineScope, val context: NonnullVersion?)
}
