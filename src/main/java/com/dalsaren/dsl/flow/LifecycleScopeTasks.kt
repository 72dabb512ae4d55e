/*
 * Runs an optional background task and an optional foreground task against a weakly held host,
 * then delivers their combined result once to an update callback. launch resets the per-run state,
 * registers a lifecycle observer and starts both coroutines. Each coroutine sets its done flag in
 * finally and calls checkRunUIUpdateOnMain, which schedules runUIUpdate on the main dispatcher
 * only while the owner is at least STARTED and every present task is done. Results that finish
 * while the owner is stopped are delivered by the default observer's onStart. On destroy, cleanup
 * drops the tasks, callback and scopes.
 */
package com.dalsaren.dsl.flow

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dalsaren.dsl.core.logger._logger
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Folds a TasksResult into one value. Failure passes its error to mapFailure, and Success passes
 * both results to mapSuccess.
 */
fun <BG, FG, OUT> TasksResult<BG, FG>.map(
    mapSuccess: (BG, FG) -> OUT,
    mapFailure: (Throwable) -> OUT,
): OUT = when (val result = this) {
    is TasksResult.Failure -> mapFailure(result.error)
    is TasksResult.Success -> mapSuccess(
        result.backgroundResult,
        result.foregroundResult,
    )
}

fun <T> SingleTaskResult<T>.getOrNull(): T? = when (val result = this) {
    is SingleTaskResult.Success -> result.data
    is SingleTaskResult.Failure -> null
}

fun <T> SingleTaskResult<T>.exceptionOrNull(): Throwable? = when (val result = this) {
    is SingleTaskResult.Failure -> result.exception
    is SingleTaskResult.Success -> null
}

/**
 * 两个任务执行并同步生命周期触发一次干净的ui更新回调，防止内存泄露或回调（主要用于界面层的更新回调，也可以用于后台数据处理）
 * - Host后台任务，Host前台任务，合并返回结果作用于Host
 * @param Host 宿主  prefer View类型的view作为宿主防止context泄露，且上下文统一来源于view的lifecycleOwner
 * @param BG 后台任务返回结果类型
 * @param FG 前台任务返回结果类型
 * @property _backgroundTask 后台任务
 * @property _foregroundTask 前台任务
 * @property lifecycleOwner 生命周期宿主
 * @property lifecycleObserver 生命周期观察者
 * @property foregroundScope 前台协程作用域
 * @property backgroundScope 后台协程作用域
 * @property _foregroundJob 前台任务Job
 * @property uiUpdate ui更新回调
 * @property backgroundResult 后台任务结果
 * @property foregroundResult 前台任务结果
 * @property _host 宿主（弱引用）
 * @property bgDone 后台任务完成标志
 * @property fgDone 前台任务完成标志
 */
class LifecycleScopeTasks<Host, BG, FG>(host: Host, backgroundTask: (suspend (Host) -> BG?)?, foregroundTask: (suspend (Host) -> FG?)?) {

    /**
     * Cleanup sets these to null, which makes the readiness checks treat that task as absent
     * rather than pending.
     */
    private var _backgroundTask: (suspend Host.() -> BG?)? = backgroundTask
    private var _foregroundTask: (suspend Host.() -> FG?)? = foregroundTask


    private var lifecycleOwner: LifecycleOwner? = null
    private var lifecycleObserver: DefaultLifecycleObserver? = null
    private var foregroundScope: CoroutineScope? = null
    private var backgroundScope: CoroutineScope? = null

    private var _foregroundJob: Job? = null

    private var uiUpdate: ((Host.(TasksResult<BG, FG>) -> Unit)?) = null
    /**
     * Stays null until the matching coroutine records a Success or Failure. When both are null,
     * runUIUpdate delivers nothing.
     */
    private var backgroundResult: SingleTaskResult<BG?>? = null
    private var foregroundResult: SingleTaskResult<FG?>? = null


    /**
     * If the host has been collected, each task is skipped with a null result, and delivery is
     * skipped too.
     */
    private val _host: WeakReference<Host> = WeakReference(host)

    /**
     * A background Failure wins over a foreground one; otherwise Success carries both values.
     * Example: bg Success(3) with fg Failure(e) gives Failure(e), while bg Success(3) with fg
     * Success(null) gives Success(3, null).
     */
    private fun runUIUpdate() {
        // The flag is set before the null-results check, so even a run with nothing to deliver
        // uses up its single delivery until launch resets it.
        if (uiUpdated) return
        uiUpdated = true
        // 处理执行结果
        val bg = backgroundResult
        val fg = foregroundResult
        // 都是null代表任务都没启动，所以代表不需要执行ui更新
        if (bg == null && fg == null) return

        val result = when {
            bg is SingleTaskResult.Failure -> TasksResult.Failure<BG, FG>((bg.exceptionOrNull() ?: Exception("Unknown error")))
            fg is SingleTaskResult.Failure -> TasksResult.Failure<BG, FG>((fg.exceptionOrNull() ?: Exception("Unknown error")))
            else -> {
                // The unchecked cast lets null stand in for BG or FG when a task was absent or
                // returned null. The callback can therefore receive nulls despite the declared
                // types.
                @Suppress("UNCHECKED_CAST")
                TasksResult.Success<BG, FG>(
                    (if (bg != null) bg.getOrNull() else null) as BG,
                    (if (fg != null) fg.getOrNull() else null) as FG
                )
            }
        }
        // 执行ui更新，切换到主线程（实际也已经在主线程）
        val scope = foregroundScope ?: return
        // Delivery is a further coroutine on foregroundScope, so it never runs if that scope is
        // cancelled first. It is also skipped if the host is gone by then.
        scope.launch(Dispatchers.Main) {
            val owner = _host.get()
            if (owner != null) uiUpdate?.invoke(owner, result)
        }
    }

    private var uiUpdated = false
    /**
     * Set in each coroutine's finally block, so success and failure both count as done.
     */
    private var bgDone = false
    private var fgDone = false


    /**
     * Serialises the readiness checks in onStart and checkRunUIUpdateOnMain.
     */
    private val lock = Any()

    /**
     * Returns this so it can be chained before launch. The callback is read only when the delivery
     * coroutine runs.
     */
    fun updateUI(block: Host.(TasksResult<BG, FG>) -> Unit): LifecycleScopeTasks<Host, BG, FG> {
        uiUpdate = block
        return this
    }


    /**
     * The background task runs in backgroundScope on ioDispatcher, and the foreground task runs
     * concurrently in foregroundScope on defaultDispatcher. Only the foreground Job is kept, so it
     * is the only one cleanup cancels directly.
     */
    fun launch(
        lifecycleOwner: LifecycleOwner,
        foregroundScope: CoroutineScope ,
        backgroundScope: CoroutineScope,
        ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
        defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
        mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
        lifecycleObserverProvider: ((lifecycleOwner: LifecycleOwner, cleanup: () -> Unit) -> DefaultLifecycleObserver?)? = null
    ) {
        this.lifecycleOwner = lifecycleOwner
        this.foregroundScope = foregroundScope
        this.backgroundScope = backgroundScope
        // Resetting the flags and results lets the same instance be launched again for a new run.
        uiUpdated = false
        bgDone = false
        fgDone = false
        backgroundResult = null
        foregroundResult = null
        // 监听生命周期
        val observer = lifecycleObserverProvider?.invoke(lifecycleOwner) { cleanup() }
            ?: createDefaultObserver(
                lifecycleOwner
            )
        // A supplied provider gets a callback that runs cleanup; if it returns null, the default
        // observer is used. Adding an observer to an owner that is already STARTED replays
        // onCreate and onStart at once, so the readiness check can run before the tasks finish.
        lifecycleOwner.lifecycle.addObserver(observer)
        lifecycleObserver = observer

        // 启动后台协程
        backgroundScope.launch(ioDispatcher) {
            try {
                runCatching {
                    // With no host or no task, the outcome is recorded as Success(null).
                    val owner = _host.get() ?: return@runCatching null
                    _backgroundTask?.invoke(owner)
                }.onSuccess { result ->
                    // 处理结果
                    backgroundResult = SingleTaskResult.Success(result)
                }.onFailure { e ->
                    // 处理结果
                    LOGGER.e(e,"后台任务")
                    // runCatching catches every throwable, so any error thrown by the task ends up
                    // here as a Failure.
                    backgroundResult = SingleTaskResult.Failure(e)
                }
            } catch (e: CancellationException) {
                // 协程取消时忽略
            } finally {
                bgDone = true
                // Both coroutines call this check, so whichever finishes last is the one that
                // finds both tasks done.
                checkRunUIUpdateOnMain(mainDispatcher)
            }
        }

        // 启动前台协程
        _foregroundJob = foregroundScope.launch(defaultDispatcher) {
            try {
                runCatching {
                    val owner = _host.get() ?: return@runCatching null
                    _foregroundTask?.invoke(owner)
                }.onSuccess { result ->
                    // 处理结果
                    foregroundResult = SingleTaskResult.Success(result)
                }.onFailure { e ->
                    // 处理结果
                    LOGGER.e(e,"前台任务")
                    // A cancellation is first stored here as a Failure; the next onFailure then
                    // rethrows it into the catch clause below.
                    foregroundResult = SingleTaskResult.Failure(e)
                }.onFailure { e ->
                    // 协程取消时防止崩溃
                    if (e is CancellationException) throw e
                    println("TaskLauncher Foreground task was cancelled!")
                } // 处理结果
            } catch (e: CancellationException) {
                println("TaskLauncher Foreground task was cancelled!")
            } finally {
                fgDone = true
                // After cleanup, lifecycleOwner is null, so this call returns without delivering.
                checkRunUIUpdateOnMain(mainDispatcher)
            }
        }
    }

    /**
     * Only onStart and onDestroy do real work; the other overrides just call super. onStart
     * delivers results that finished while the owner was below STARTED. onDestroy detaches the
     * observer and runs cleanup, so the callback and tasks are released along with the owner.
     */
    private fun createDefaultObserver(owner: LifecycleOwner): DefaultLifecycleObserver {
        return object : DefaultLifecycleObserver {
            override fun onCreate(lifecycleOwner: LifecycleOwner) {
                super.onCreate(lifecycleOwner)
            }

            override fun onPause(lifecycleOwner: LifecycleOwner) {
                super.onPause(lifecycleOwner)
            }

            override fun onResume(lifecycleOwner: LifecycleOwner) {
                super.onResume(lifecycleOwner)
            }

            override fun onStop(lifecycleOwner: LifecycleOwner) {
                super.onStop(lifecycleOwner)
            }

            override fun onStart(owner: LifecycleOwner) {
                synchronized(lock) {
                    // 只有在两个任务都完成且还没更新 UI 时才执行
                    val hasBg = _backgroundTask != null
                    val hasFg = _foregroundTask != null
                    val bgOk = !hasBg || bgDone
                    val fgOk = !hasFg || fgDone
                    // Lifecycle callbacks arrive on the main thread, so runUIUpdate is called
                    // directly here. Example: if there is a background task but no foreground one,
                    // hasFg is false so fgOk is true, and the update runs once bgDone is set.
                    if (bgOk && fgOk && !uiUpdated) {
                        runUIUpdate()
                    }
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                cleanup()
            }
        }
    }

    // 保证只在主线程触发 runUIUpdate
    private fun checkRunUIUpdateOnMain(mainDispatcher: CoroutineDispatcher) {
        val owner = lifecycleOwner ?: return
        // Below STARTED nothing is scheduled; the default observer's onStart picks the result up
        // later.
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            synchronized(lock) {
                val hasBg = _backgroundTask != null
                val hasFg = _foregroundTask != null
                val bgOk = !hasBg || bgDone
                val fgOk = !hasFg || fgDone
                if (bgOk && fgOk && !uiUpdated) {
                    val scope = foregroundScope ?: return

                    // Both coroutines can pass this check before either delivery runs. runUIUpdate
                    // re-checks uiUpdated, so only the first scheduled run delivers.
                    scope.launch(mainDispatcher) {
                        runUIUpdate()
                    }
                }
            }
        }
    }


    /**
     * Drops the references to the tasks, callback, owner and scopes so they can be collected with
     * the owner. The background coroutine is not cancelled here, but its later readiness check
     * finds no owner and stops.
     */
    private fun cleanup() {
        println("TaskLauncher cleanup!")
        _backgroundTask = null
        println("TaskLauncher cleanup! foregroundJob status: isActive=${_foregroundJob?.isActive}, isCancelled=${_foregroundJob?.isCancelled}, isCompleted=${_foregroundJob?.isCompleted}")
        _foregroundJob?.cancel()
        println("TaskLauncher cleanup! foregroundJob status: isActive=${_foregroundJob?.isActive}, isCancelled=${_foregroundJob?.isCancelled}, isCompleted=${_foregroundJob?.isCompleted}")
        _foregroundTask = null
        uiUpdate = null
        lifecycleOwner = null
        lifecycleObserver = null
        foregroundScope = null
        backgroundScope = null
    }

    companion object {
        val LOGGER = _logger.getLogger(LifecycleScopeTasks::class.java)
    }
}
