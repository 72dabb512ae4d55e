/*
 * Holds the process Application; init must run before app or appContext is read, or the lateinit
 * access throws.
 */
package com.dalsaren.dsl.core

import android.app.Application
import android.content.Context

object _app {
    lateinit var app: Application
        private set

    val appContext: Context get() = app.applicationContext

    fun init(application: Application) {
        app = application
    }
}
