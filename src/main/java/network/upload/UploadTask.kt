/*
 * Wraps an upload coroutine's Job with one slot each for success, error and progress callbacks.
 * Each setter replaces the previous callback and returns the task for chaining. The uploader calls
 * the internal notify methods, and a notification that arrives before its callback is registered
 * is dropped. cancel, isCancelled and isActive forward to the Job.
 */
package network.upload

import kotlinx.coroutines.Job

/**
 * 上传任务封装类 - 支持链式回调和任务取消
 */
class UploadTask(
    private val job: Job
) {
    private var onSuccessCallback: ((String) -> Unit)? = null
    private var onErrorCallback: ((Throwable) -> Unit)? = null
    private var onProgressCallback: ((Int) -> Unit)? = null

    /**
     * 设置上传成功回调
     */
    fun onSuccess(callback: (String) -> Unit): UploadTask {
        this.onSuccessCallback = callback
        return this
    }

    /**
     * 设置上传失败回调
     */
    fun onError(callback: (Throwable) -> Unit): UploadTask {
        this.onErrorCallback = callback
        return this
    }

    /**
     * 设置上传进度回调
     */
    fun onProgress(callback: (Int) -> Unit): UploadTask {
        this.onProgressCallback = callback
        return this
    }

    /**
     * 取消上传任务
     */
    fun cancel() {
        // The isActive check makes cancel do nothing once the job has finished or was already
        // cancelled.
        if (job.isActive) {
            job.cancel()
        }
    }

    /**
     * 内部方法：触发成功回调
     */
    internal fun notifySuccess(url: String) {
        onSuccessCallback?.invoke(url)
    }

    /**
     * 内部方法：触发错误回调
     */
    internal fun notifyError(error: Throwable) {
        onErrorCallback?.invoke(error)
    }

    /**
     * 内部方法：触发进度回调
     */
    internal fun notifyProgress(progress: Int) {
        onProgressCallback?.invoke(progress)
    }

    /**
     * 检查任务是否已取消
     */
    fun isCancelled(): Boolean = job.isCancelled

    /**
     * 检查任务是否处于活跃状态
     */
    fun isActive(): Boolean = job.isActive
}
