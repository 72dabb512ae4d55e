/*
 * Writes each request to Android logcat on one shared background thread, then passes the request
 * down the chain. The message text comes from _loggerRequestGenerateString, and the priority picks
 * the matching Log method, which also gets the exception when there is one. With one thread and an
 * unbounded queue, writes run in submission order and the caller never waits for them.
 */
package com.dalsaren.dsl.core.logger.interceptor

import android.util.Log

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class _loggerCallStackLogInterceptor: _loggerInterceptor {

    override fun intercept(chain: _loggerInterceptor.Chain) {
        val request = chain.request()

        // Formatting and writing run on the pool thread, so intercept returns without waiting for
        // them.
        pool.execute {
            val message: String = _loggerRequestGenerateString.generate(request)
            // A priority outside 2 to 7 matches no branch, so nothing is written.
            when (request.priority) {
                Log.VERBOSE ->
                    request.exception?.also {
                        Log.v(request.tag, message, request.exception)
                    } ?: Log.v(request.tag, message)
                Log.DEBUG ->
                    request.exception?.also {
                        Log.d(request.tag, message, request.exception)
                    } ?: Log.d(request.tag, message)
                Log.INFO ->
                    request.exception?.also {
                        Log.i(request.tag, message, request.exception)
                    } ?: Log.i(request.tag, message)
                Log.WARN ->
                    request.exception?.also {
                        Log.w(request.tag, message, request.exception)
                    } ?: Log.w(request.tag, message)
                Log.ERROR ->
                    request.exception?.also {
                        Log.e(request.tag, message, request.exception)
                    } ?: Log.e(request.tag, message)
                Log.ASSERT ->
                    request.exception?.also {
                        Log.wtf(request.tag, message, request.exception)
                    } ?: Log.wtf(request.tag, message)
            }
        }

        // This runs right after queuing, so later interceptors may run before the logcat write
        // happens.
        chain.proceed(request)
    }

    private class DefaultFactory(private val priority: Int): ThreadFactory {
        override fun newThread(runnable: Runnable): Thread {
            val result = Thread(runnable)
            result.priority = priority
            return result
        }
    }

    companion object {
        /**
         * With one core and one max thread, tasks run one at a time in FIFO order, and the queue
         * grows without limit if writes fall behind.
         */
        private val pool = ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), DefaultFactory(Thread.NORM_PRIORITY))

        private const val MIN_STACK_OFFSET = 4
    }
}
