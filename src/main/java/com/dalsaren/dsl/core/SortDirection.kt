/*
 * Ascending or descending, the order a SortKey applies.
 */
package com.dalsaren.dsl.core

enum class SortDirection { ASC, DESC }
