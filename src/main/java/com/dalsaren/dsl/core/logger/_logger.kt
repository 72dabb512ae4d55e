/*
 * Builds log records for named modules and pushes each one through a list of interceptors. Loggers
 * are shared per module name through getLogger, and each one carries an action string set by
 * setAction. A logging call drops anything below the global level, formats the message and
 * captures the calling frames from the current thread's stack. It then wraps all of it in a
 * _loggerRequest and starts a new _loggerChain at the first interceptor. The companion's own level
 * methods forward to defaultLogger, which is the logger for module "default".
 */
package com.dalsaren.dsl.core.logger

import android.annotation.SuppressLint
import android.util.Log
import com.dalsaren.dsl.core.logger.annotation.LogLevel
import com.dalsaren.dsl.core.logger.interceptor._loggerCallStackLogInterceptor
import com.dalsaren.dsl.core.logger.interceptor._loggerInterceptor
import com.dalsaren.dsl.core.logger.interceptor._loggerRequest

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * @description 日志工具
 */
class _logger(module: String) {
    /**
     * Every instance logging method reads this, so it must be set before the first one is called;
     * getLogger sets it to empty for new instances.
     */
    private lateinit var action: String

    private var module: String = module

    init {
        this.module = normalizeModuleName(module)
    }

    /**
     * 挂载到父模块下
     */
    fun attach(parent: String): _logger {
        // Renames this instance in place, e.g. module "net" with parent "app" becomes "app.net";
        // lookups by the old name in LOGGER_MAP still return it.
        module = normalizeModuleName("$parent.$module")
        return this
    }

    /**
     * 设置action
     */
    fun setAction(action: String): _logger {
        this.action = action
        return this
    }

    /**
     * 创建subLogger
     */
    fun newLogger(module: String): _logger {
        // Returns the shared instance for the dotted name, creating it on first use, e.g.
        // "app.net" plus "http" gives "app.net.http".
        return _logger.getLogger("${this.module}.$module")
    }

    /**
     * 生成info级别日志
     */
    fun i(format: String, vararg args: Any) {
        log(Log.INFO, action, null, 0, 1, format, *args)
    }

    /**
     * callerCount sets how many stack frames, starting at the caller, are recorded in the request.
     */
    fun i(callerCount: Int, format: String, vararg args: Any) {
        log(Log.INFO, action, null, 0, callerCount, format, *args)
    }

    /**
     * 生成debug级别日志
     */
    fun d(format: String, vararg args: Any) {
        log(Log.DEBUG, action, null, 0, 1, format, *args)
    }

    /**
     * 生成warn级别日志
     */
    fun w(throwable: Throwable?, format: String, vararg args: Any) {
        log(Log.WARN, action, throwable, 0, 1, format, *args)
    }

    fun w(format: String, vararg args: Any) {
        log(Log.WARN, action, null, 0, 1, format, *args)
    }

    /**
     * 生成unsupported警告
     */
    fun unsupported(format: String, vararg args: Any) {
        log(Log.WARN, action, null, 0, 1, "unsupported $format", *args)
    }

    /**
     * 生成todo日志
     */
    fun todo(format: String, vararg args: Any) {
        log(Log.WARN, action, null, 0, 1, "Todo:// $format", *args)
    }

    /**
     * 生成error级别日志
     */
    fun e(format: String, vararg args: Any) {
        log(Log.ERROR, action, null, 0, 1, format, *args)
    }

    fun e(throwable: Throwable?, format: String, vararg args: Any) {
        log(Log.ERROR, action, throwable, 0, 1, format, *args)
    }

    @SuppressLint("DefaultLocale")
    fun log(
        @LogLevel priority: Int,
        action: String,
        exception: Throwable? = null,
        stackOffset: Int = 0,
        stackCount: Int = 1,
        format: String,
        vararg args: Any,
    ) {

        // The level set by init is a lower bound; with the default 2, equal to Log.VERBOSE, no
        // Android level is dropped.
        if (priority < logLevel) {
            return
        }

        // Formatting only when args are given keeps a literal '%' in a plain message from being
        // read as a format specifier.
        val msg = if (args.isNotEmpty()) {
            String.format(format, *args)
        } else {
            format
        }

        val threadName = Thread.currentThread().name
        // Missing file, class or method names get placeholder text so each Location holds non-null
        // strings; native frames get a suffix on the method name.
        val stacks = getCallerStackTraceElement(Thread.currentThread().stackTrace, stackOffset, stackCount).map {
            Location(
                it.fileName ?: "(Unknown Source)",
                it.className ?: "(Unknown Class)",
                if (it.isNativeMethod) {
                    (it.methodName ?: "") + " (Native Method)"
                } else {
                    it.methodName ?: ""
                },
                it.lineNumber
            )
        }

        val refLogRequest = _loggerRequest(
            System.currentTimeMillis(),
            priority,
            module,
            action,
            msg,
            exception,
            threadName,
            stacks,
        )

        // Each call replaces the shared interChain with a new chain at index 0, so every request
        // starts again from the first interceptor.
        interChain = _loggerChain(
            sInterceptors,
            index = 0,
            request = refLogRequest
        )

        interChain.proceed(refLogRequest)
    }

    data class Location(
        val fileName: String,
        val className: String,
        val methodName: String,
        val lineNumber: Int,
    )

    companion object {

        private const val MIN_STACK_OFFSET = 4

        lateinit var interChain: _loggerChain

        /**
         * 日志时间格式
         */
        @SuppressLint("SimpleDateFormat")
        val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

        /**
         * Interceptors run in list order; the call-stack interceptor added in init comes first and
         * addInterceptor appends after it.
         */
        private val sInterceptors = ArrayList<_loggerInterceptor>()

        private val LOGGER_MAP: MutableMap<String, _logger> = HashMap(10)
        /**
         * Declared after LOGGER_MAP because getLogger needs the map, and property initializers run
         * in declaration order.
         */
        var defaultLogger = getLogger("default")

        @LogLevel
        private var logLevel = 2

        init {
            sInterceptors.add(_loggerCallStackLogInterceptor())
        }

        /**
         * 创建ModuleLogger
         */
        @JvmStatic
        fun getLogger(clazz: Class<*>): _logger {
            return getLogger(clazz.simpleName)
        }

        /**
         * 创建ModuleLogger
         */
        @JvmStatic
        fun getLogger(module: String): _logger {
            // One instance is kept per module name. A new instance starts with action "", and a
            // later lookup keeps the action already set.
            return synchronized(_logger::class.java) {
                if (!LOGGER_MAP.containsKey(module)) {
                    val refLogger = _logger(module)
                    LOGGER_MAP[module] = refLogger
                    // setAction returns the logger itself, so this branch also yields the new
                    // instance.
                    refLogger.setAction("")
                } else {
                    LOGGER_MAP[module]!!
                }
            }
        }

        @JvmStatic
        fun init(@LogLevel level: Int) {
            logLevel = level
        }

        @JvmStatic
        fun addInterceptor(interceptor: _loggerInterceptor) {
            sInterceptors.add(interceptor)
        }

        private fun getCallerStackTraceElement(
            traces: Array<StackTraceElement>,
            stackOffset: Int,
            stackCount: Int,
        ): Array<StackTraceElement> {
            // Example: caller at index 5, offset 0, count 3 and 7 frames give start 5 and the
            // slice 5 until 7, which is two frames; minOf keeps the end inside the array.
            val start = getCallerFrameIndex(traces) + stackOffset
            return traces.sliceArray(start until minOf(traces.size, stackCount + start))
        }

        /**
         * 跳过日志类自身的栈帧，返回首个调用方的下标，找不到时返回-1
         */
        @JvmStatic
        private fun getCallerFrameIndex(traces: Array<StackTraceElement>): Int {
            val name = _logger::class.java.name
            // Frames before MIN_STACK_OFFSET are never checked; companion frames carry the class
            // name of _logger's Companion, so they do not match name.
            for (i in MIN_STACK_OFFSET until traces.size) {
                if (traces[i].className != name) {
                    return i
                }
            }
            return -1
        }

        fun i(format: String, vararg args: Any) {
            // Companion wrappers pass stackOffset 1, so the recorded window begins one frame after
            // the first frame outside _logger.
            log(Log.INFO, null, 1, 1, format, *args)
        }

        fun i(callerCount: Int, format: String, vararg args: Any) {
            log(Log.INFO, null, 1, callerCount, format, *args)
        }

        fun d(format: String, vararg args: Any) {
            log(Log.DEBUG, null, 1, 1, format, *args)
        }

        fun w(throwable: Throwable?, format: String, vararg args: Any) {
            log(Log.WARN, throwable, 1, 1, format, *args)
        }

        fun w(format: String, vararg args: Any) {
            log(Log.WARN, null, 1, 1, format, *args)
        }

        fun unsupported(format: String, vararg args: Any) {
            log(Log.WARN, null, 1, 1, "unsupported $format", *args)
        }

        fun todo(format: String, vararg args: Any) {
            log(Log.WARN, null, 1, 1, "Todo:// $format", *args)
        }

        fun e(format: String, vararg args: Any) {
            log(Log.ERROR, null, 1, 1, format, *args)
        }

        fun e(throwable: Throwable?, format: String, vararg args: Any) {
            log(Log.ERROR, throwable, 1, 1, format, *args)
        }

        fun log(
            @LogLevel priority: Int,
            exception: Throwable? = null,
            stackOffset: Int = 0,
            stackCount: Int = 1,
            format: String,
            vararg args: Any,
        ) {
            // Uses defaultLogger's current action, so a setAction on it applies to all companion
            // calls.
            defaultLogger.log(priority, defaultLogger.action, exception, stackOffset, stackCount, format, *args)
        }

        /**
         * 模块名标准化
         */
        private fun normalizeModuleName(module: String): String {
            // Returns the name unchanged, so module names are used as given.
            return module
        }
    }
}
