/*
 * Helpers that adapt Paging library types: two map helpers route a load to a prepend or an append
 * branch. observeUiState folds the adapter's combined load states into a single PagingLoadState
 * stream, whose boolean is true when the state came from a refresh.
 */
package com.dalsaren.dsl.flow

import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

/**
 * Only Prepend params reach mapPrepend; Append and Refresh params both go to mapAppend.
 */
fun <T : Any, R> PagingSource.LoadParams<T>.map(
    mapPrepend: (PagingSource.LoadParams<T>) -> R,
    mapAppend: (PagingSource.LoadParams<T>) -> R
): R = if (this is PagingSource.LoadParams.Prepend) mapPrepend(this)
else mapAppend(this)

/**
 * A null receiver is passed to mapAppend as null.
 */
fun <T, R> KeyData<T>?.map(
    mapPrepend: (KeyData<T>?) -> R,
    mapAppend: (KeyData<T>?) -> R
): R = if (this != null && isPrepend) mapPrepend(this)
else mapAppend(this)

fun PagingDataAdapter<*, *>.observeUiState(): Flow<PagingLoadState> =
    loadStateFlow.mapLatest {
        // The checks run in priority order, so a loading refresh wins over an append error.
        // Emptiness is reported only once nothing is loading or failing, and the prepend state is
        // never consulted.
        when {
            it.refresh is LoadState.Loading ->
                PagingLoadState.Loading(true)

            it.append is LoadState.Loading ->
                PagingLoadState.Loading(false)

            it.refresh is LoadState.Error ->
                PagingLoadState.Error(
                    (it.refresh as LoadState.Error).error,
                    true
                )

            it.append is LoadState.Error ->
                PagingLoadState.Error(
                    (it.append as LoadState.Error).error,
                    false
                )

            it.refresh is LoadState.NotLoading && itemCount == 0 ->
                PagingLoadState.Empty(true)

            it.append is LoadState.NotLoading && itemCount == 0 ->
                PagingLoadState.Empty(false)

            it.refresh is LoadState.NotLoading ->
                PagingLoadState.Success(true)

            it.append is LoadState.NotLoading ->
                PagingLoadState.Success(false)

            else ->
                PagingLoadState.Success(true)
        }
    }
