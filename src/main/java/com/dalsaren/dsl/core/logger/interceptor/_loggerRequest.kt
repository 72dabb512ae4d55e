/*
 * Carries the data of one log call, from timestamp and priority to thread name and call-site
 * locations, through each interceptor.
 */
package com.dalsaren.dsl.core.logger.interceptor

import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.core.logger.annotation.LogLevel

data class _loggerRequest(
    val date: Long,
    // @LogLevel을 이용함
    @LogLevel val priority: Int,
    val tag: String,
    val action: String,
    val message: String,
    val exception: Throwable?,
    val threadName: String,
    val locations: List<_logger.Location>
)
