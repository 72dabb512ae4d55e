/*
 * Declares the object _view, which has no members.
 */
package com.dalsaren.dsl.core

object _view
