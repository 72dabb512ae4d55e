package com.dalsaren.dsl.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

abstract class UpStreamConnect<State>(
    lifecycleScope: LifecycleCoroutineScope,
    val lifecycle: Lifecycle,
    initialState: State,
    private val onChanged: ((State) -> Unit)? = null
) {
    /**
     * StateFlow is a SharedFlow that replays one value.
     * As an application developer, remember only if any code needs to consume several emissions,
     * you should use collect.
     * If you only want to process the latest value, you should use conflate.
     * If neither method is applicable to your scenario, try to use collectLatest.
     */
    private val stateFlow = MutableStateFlow(initialState)

    init {
        // Collection stops below STARTED and restarts on return, so the current state is delivered
        // again.
        lifecycleScope.launch {
            // Start this coroutine when Lifecycle is in STARTED state
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // blocking
                stateFlow.collect {
                    // When onChanged is set it replaces process; process runs only when onChanged
                    // is null.
                    onChanged?.invoke(it) ?: process(it)
                }
            }
        }
    }

    abstract fun process(data: State)

    suspend fun upStream(flow: Flow<State>) {
        flow.distinctUntilChanged().collect { stateFlow.emit(it) }
    }

    suspend fun emit(state: State) {
        // Never suspends on a MutableStateFlow; a value equal to the current state is not
        // redelivered.
        stateFlow.emit(state)
    }
}
