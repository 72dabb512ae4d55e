/*
 * Declares the _bool object, which has no members and no state.
 */
package com.dalsaren.dsl.core

object _bool {
}
