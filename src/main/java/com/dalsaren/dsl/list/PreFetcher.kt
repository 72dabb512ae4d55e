/*
 * Declares one method, loadNextPage, with no arguments and no result.
 */
package com.dalsaren.dsl.list

interface PreFetcher {
    fun loadNextPage()
}
