package com.dalsaren.dsl.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects this flow while [owner] is at least STARTED; collection stops below STARTED and starts
 * again on the next start. A new value cancels an action still running for the previous one.
 */
fun <T> Flow<T>.bindToLatest(owner: LifecycleOwner, action: suspend (T) -> Unit) {
    owner.lifecycleScope.launch {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectLatest(action)
        }
    }
}

/** Call form of [Flow.bindToLatest]. */
@JvmName("bindToLatestOf")
fun <T> bindToLatest(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit) {
    flow.bindToLatest(owner, action)
}
