/*
 * A link in a logging chain: intercept reads chain.request() and may forward it with proceed.
 */
package com.dalsaren.dsl.core.logger.interceptor

interface _loggerInterceptor {

    fun intercept(chain: Chain)

    interface Chain {

        fun request(): _loggerRequest

        fun proceed(request: _loggerRequest)

    }
}
