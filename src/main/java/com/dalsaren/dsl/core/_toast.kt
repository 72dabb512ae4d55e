/*
 * Shows a message as a Snackbar when a root view is given, otherwise as a Toast on the supplied
 * context. When that context is null, an error is logged instead. The View overloads just pass the
 * view's own context to the Context overloads, which choose the display.
 */
package com.dalsaren.dsl.core

import android.content.Context
import android.view.View
import android.widget.Toast
import com.dalsaren.dsl.core.logger._logger
import com.google.android.material.snackbar.Snackbar

object _toast {
    val LOGGER = _logger.getLogger(_toast::class.java)

    @JvmStatic
    fun snackLong(context: View?, message: String, rootView: View? = null) =
        snackLong(context?.context, message, rootView)

    @JvmStatic
    fun snackLong(context: Context?, message: String, rootView: View? = null) {
        // When rootView is set the context argument is ignored, even if it is null.
        if (rootView == null) {
            context?.let { context ->
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            } ?: LOGGER.e("context is null")

        } else {
            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show()
        }
    }

    @JvmStatic
    fun snackShort(context: View?, message: String, rootView: View? = null) =
        snackShort(context?.context, message, rootView)

    @JvmStatic
    fun snackShort(context: Context?, message: String, rootView: View? = null) {
        if (rootView == null) {
            context?.let { context ->
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            } ?: LOGGER.e("context is null")

        } else {
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show()
        }
    }
}
