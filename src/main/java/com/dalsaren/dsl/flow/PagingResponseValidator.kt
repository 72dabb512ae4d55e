package com.dalsaren.dsl.flow

import androidx.paging.PagingSource

/**
 * Optional; when given, each load response is checked along with that load's params.
 */
interface PagingResponseValidator<K : Any, T : Any, E> {
    /**
     * Whether the response should be treated as a failure and thrown
     * */
    fun shouldThrow(response: PagingResult<T, E>, params: PagingSource.LoadParams<K>): Boolean

    /**
     * Maps a response that should be thrown to a [Throwable]
     * */
    fun toThrowable(response: PagingResult<T, E>): Throwable
}
