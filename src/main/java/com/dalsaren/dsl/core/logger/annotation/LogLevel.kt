/*
 * Marks an Int as a log priority and holds the accepted values, TRACE through FATAL, numbered 2 to
 * 7 like the android.util.Log priority constants.
 */
package com.dalsaren.dsl.core.logger.annotation

import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.PROPERTY, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.RUNTIME)
annotation class LogLevel {

    companion object {
        const val TRACE: Int = 2

        const val DEBUG: Int = 3

        const val INFO: Int = 4

        const val WARNING: Int = 5

        const val ERROR: Int = 6

        const val FATAL: Int = 7
    }

}
