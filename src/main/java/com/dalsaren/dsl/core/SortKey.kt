/*
 * Pairs a per-item comparable selector with a sort direction, which is ascending unless desc or a
 * direction is given.
 */
package com.dalsaren.dsl.core

data class SortKey<T>(
  val selector: (T) -> Comparable<*>,
  val direction: SortDirection = SortDirection.ASC
) {
  companion object {
    fun <T> asc(selector: (T) -> Comparable<*>) = SortKey(selector, SortDirection.ASC)
    fun <T> desc(selector: (T) -> Comparable<*>) = SortKey(selector, SortDirection.DESC)
  }
}
