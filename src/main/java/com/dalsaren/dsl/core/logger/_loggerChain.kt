/*
 * Walks the interceptor list one step per proceed call, each interceptor getting a chain
 * positioned at the following index.
 */
package com.dalsaren.dsl.core.logger

import com.dalsaren.dsl.core.logger.interceptor._loggerInterceptor
import com.dalsaren.dsl.core.logger.interceptor._loggerRequest

class _loggerChain(
    private val interceptors: List<_loggerInterceptor>,
    private val index: Int,
    private val request: _loggerRequest
) : _loggerInterceptor.Chain {

    override fun proceed(request: _loggerRequest) {

        val next = _loggerChain(
            interceptors = interceptors,
            index = this.index + 1,
            request = request
        )
        // Past the last interceptor getOrNull gives null, so proceed does nothing and the walk
        // ends there.
        val interceptor = interceptors.getOrNull(this.index)
        interceptor?.intercept(next)
    }

    override fun request(): _loggerRequest {
        return request
    }
}
