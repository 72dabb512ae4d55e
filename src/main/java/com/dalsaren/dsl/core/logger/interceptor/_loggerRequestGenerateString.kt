/*
 * Builds one log line from a request: the reversed call-site path, the message, then class names
 * and the thread name in brackets. Date, tag, action, priority and exception are left out.
 */
package com.dalsaren.dsl.core.logger.interceptor

import com.dalsaren.dsl.core.logger._logger

object _loggerRequestGenerateString {

    fun generate(request: _loggerRequest): String {
        val context = request.threadName
        val fileNames: MutableList<String> = mutableListOf()
        val methodNames: MutableList<String> = mutableListOf()
        request.locations.forEach { location ->
            val fileName = location.fileName
            val lineNumber = location.lineNumber
            val methodName = location.methodName
            val className = location.className

            methodNames.add("($fileName:$lineNumber) $methodName")
            fileNames.add(className)
        }
        // Reversing puts the last location first. For example, locations a.kt:10 f (class A) then
        // b.kt:20 g (class B) give "(b.kt:20) g/(a.kt:10) f> hi [file: B/A thread: main]". Empty
        // locations give "> hi [file:  thread: main]".
        methodNames.reverse()
        val depth = methodNames.joinToString(separator = "/", prefix = "")

        return StringBuilder()
            .append(depth)
            .append("> ")
            .append(request.message)
            .append(" [")
            .apply {
                append("file: ")
                fileNames.reverse()
                append(fileNames.joinToString(separator = "/", prefix = ""))
                append(" thread: ")
                append(context)
            }
            .append("]")
            .toString()
    }

}
