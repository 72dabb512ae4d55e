/*
 * Launches each given suspend task as its own child coroutine under the view lifecycle. All are
 * cancelled below STARTED and relaunched on every return to STARTED.
 */
package com.dalsaren.dsl.flow

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

fun Fragment.launchTasksOnStarted(vararg tasks: suspend () -> Unit) {
    val owner = this.viewLifecycleOwner
    owner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            tasks.forEach { launch { it() } }
        }
    }
}
