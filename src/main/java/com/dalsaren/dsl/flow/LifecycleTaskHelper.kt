/*
 * Ties a suspend task on a weakly held host to a view's attachment. While the view is attached,
 * the task runs in the view tree's lifecycle scope and restarts on each return to STARTED. An
 * attach listener starts the task on attach and cancels it on detach. If no lifecycle owner is
 * found yet, a retry is posted to the main looper.
 */
package com.dalsaren.dsl.flow

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LifecycleTaskHelper<H>(
    view: View,
    host: H,
    private val task: suspend H.() -> Unit
) {
    val hostRef = WeakReference(host)
    private val viewRef = WeakReference(view)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Guards startTaskIfPossible against re-entry while it is running.
     */
    private var isAttaching = false
    private var job: Job? = null

    private val retryRunnable = Runnable { startTaskIfPossible() }

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (viewRef.get() == null) {
                removeListener()
                cancelTask()
                return
            }
            startTaskIfPossible()
        }

        override fun onViewDetachedFromWindow(v: View) {
            cancelTask()
            isAttaching = false
            handler.removeCallbacks(retryRunnable)
        }
    }

    init {
        view.addOnAttachStateChangeListener(attachListener)
        if (view.isAttachedToWindow) {
            startTaskIfPossible()
        }
    }

    private fun startTaskIfPossible() {
        if (isAttaching) return
        isAttaching = true

        val view = viewRef.get() ?: run {
            removeListener()
            cancelTask()
            return
        }

        // Cancelling any previous job first means repeated attaches never leave two runs active.
        job?.cancel()
        job = null

        val owner = view.findViewTreeLifecycleOwner() ?: run {
            isAttaching = false
            handler.removeCallbacks(retryRunnable)
            // The view tree may not have a lifecycle owner yet during attach. Removing earlier
            // posts before posting again keeps at most one retry pending.
            handler.post(retryRunnable) // retry later
            return
        }

        job = owner.lifecycleScope.launch {
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { hostRef.get()?.task() }
        }

        isAttaching = false
    }

    private fun cancelTask() {
        job?.cancel()
        job = null
    }

    private fun removeListener() {
        viewRef.get()?.removeOnAttachStateChangeListener(attachListener)
    }

    /**
     * Call this when finished; until then, the view's listener keeps this helper reachable.
     */
    fun release() {
        cancelTask()
        removeListener()
        handler.removeCallbacks(retryRunnable)
    }
}
