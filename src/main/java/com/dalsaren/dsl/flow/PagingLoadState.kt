/*
 * Sealed set of loading, error, empty and success states, each marking whether the load was a
 * refresh.
 */
package com.dalsaren.dsl.flow

sealed class PagingLoadState {
    data class Loading(val isRefresh: Boolean) : PagingLoadState()
    data class Error(val throwable: Throwable, val isRefresh: Boolean) : PagingLoadState()
    data class Empty(val isRefresh: Boolean) : PagingLoadState()
    data class Success(val isRefresh: Boolean) : PagingLoadState()
}
