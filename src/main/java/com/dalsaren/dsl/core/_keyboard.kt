/*
 * Declares an empty singleton object with no members of its own.
 */
package com.dalsaren.dsl.core

object _keyboard
