/*
 * Runs coroutines for a RecyclerView view holder under its parent lifecycle, and finds a view's
 * enclosing RecyclerView. The holder builds one coroutine scope lazily on the first launch. Both
 * repeatOnLifecycle overloads go through launch and rerun their tasks each time the lifecycle
 * reaches STARTED, holding hosts only weakly. onViewRecycled and bind cancel that scope and null
 * it, so the next launch builds a fresh one.
 */
package com.dalsaren.dsl.list

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.core.ViewHolderStorage
import com.dalsaren.dsl.core.WeakReferencePackage
import com.dalsaren.dsl.core.logger._logger
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import android.view.ViewParent

open class _ViewHolder(
    itemView: View,
    protected val parentLifecycle : Lifecycle?
) : RecyclerView.ViewHolder(itemView) , ViewHolderStorage , LifecycleLaunch{
    companion object{
        val LOGGER = _logger.getLogger(_ViewHolder::class.java)
    }
    /**
     * Null until the first launch, and reset to null after cancel so a cancelled scope is never
     * reused.
     */
    private var scope : CoroutineScope? = null
    private val isBound = AtomicBoolean(false)

    override val holdData: MutableMap<String, Any> by lazy {
        mutableMapOf<String, Any>()
    }

    override fun set(key: String, value: Any?) {
        super<ViewHolderStorage>.set(key,value)
    }

    fun isBound() = isBound
    open fun onViewRecycled() {
        scope?.cancel()
        scope = null
    }

    /**
     * Cancels coroutines started for the previous item so they stop before the holder shows new
     * data.
     */
    fun bind(model : Any?) {
        scope?.cancel()
        scope = null
    }

    override fun <Host> repeatOnLifecycle(host: Host, vararg tasks: suspend (Host, CoroutineScope) -> Unit) {
        val reference = WeakReference(host)
        launch(host) {
            LOGGER.i("${reference.get()} $parentLifecycle")
            // Suspends until the lifecycle is destroyed, cancelling the block below STARTED and
            // running it again on each return to STARTED.
            parentLifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The host is re-read on every restart; if it has been collected, that pass does
                // nothing.
                val host = reference.get() ?: return@repeatOnLifecycle
                tasks.forEach {
                    // Each task gets its own child coroutine so the tasks run concurrently.
                    launch {
                        it(host,this)
                    }
                }
            }
        }
    }

    override fun <NonnullVersion, Thiz, Host : WeakReferencePackage<NonnullVersion>> repeatOnLifecycle(
        thiz: Thiz,
        host: Host,
        vararg tasks: suspend (Thiz, LifecycleLaunch._p2<NonnullVersion>) -> Unit
    ) {
        val reference = WeakReference(thiz)
        launch(host) {
            parentLifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val thiz = reference.get() ?: return@repeatOnLifecycle
                // Skips the pass when the package yields no host.
                val host = host.getOrNull() ?: return@repeatOnLifecycle
                tasks.forEach {
                    launch {
                        it(thiz, LifecycleLaunch._p2(this,host))
                    }
                }
            }
        }
    }

    fun <Host> launch(host : Host, block : suspend CoroutineScope.() -> Unit) : Job? {
        if (scope == null) {
            val parentLifecycle = parentLifecycle
            if (parentLifecycle == null) {
                LOGGER.e("parentLifecycle is null")
                return null
            }
            // Takes the lifecycle scope's context. The SupervisorJob keeps one failing child from
            // cancelling the others.
            scope = CoroutineScope(parentLifecycle.coroutineScope.coroutineContext + SupervisorJob())
        }
        val reference = WeakReference(host)
        return scope?.launch {
            // exceptions thrown by the block are logged; cancellation still propagates
            try {
                block()
            } catch (e : CancellationException) {
                throw e
            } catch (e : Exception) {
                LOGGER.e("launch task failed: $e")
            }
        }
    }
}

/**
 * 向上查找所在的 RecyclerView
 */
fun View.recyclerView(): RecyclerView? {
    // Starts at the parent, so a RecyclerView calling this never returns itself.
    var result: ViewParent? = this.parent
    while (result != null) {
        if (result is RecyclerView) {
            return result
        }
        // A parent that is not a View ends the walk, and the function returns null.
        result = (result as? View)?.parent
    }
    return null
}
