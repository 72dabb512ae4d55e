/*
 * Runs each task in its own child coroutine while the owner is at least STARTED; the tasks are
 * cancelled on stop and relaunched on the next start.
 */
package com.dalsaren.dsl.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

fun LifecycleOwner.launchTasksOnStarted(vararg tasks: suspend () -> Unit) {
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            tasks.forEach {
                launch { it() }
            }
        }
    }
}
