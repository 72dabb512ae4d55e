/*
 * Carries either both background and foreground results together, or a single Throwable instead.
 */
package com.dalsaren.dsl.flow

sealed class TasksResult<BG, FG> {
    data class Success<BG, FG>(val backgroundResult: BG, val foregroundResult: FG) :
        TasksResult<BG, FG>()

    data class Failure<BG, FG>(val error: Throwable) : TasksResult<BG, FG>()
}
