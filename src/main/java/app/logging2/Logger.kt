/*
 * Filters messages against one shared level and passes them, with a prefixed tag, to one shared
 * sink. Each call compares the configured level with its own fixed level. With the default Error,
 * only error calls get through. Code outside the companion can read the sink but cannot replace
 * it.
 */
package app.logging2

class Logger {
    companion object {
        private val TAG = Logger::class.simpleName

        var level: Level = Level.Error
        var sink: LogWriter = ConsoleLogWriter()
            private set

        fun debug(tag: String, msg: String, vararg args: Any?) {
            // With the level set to Info (2), the check 2 <= 1 fails, so debug messages are
            // dropped.
            if (level.level() <= Level.Debug.level()) {
                sink.debug(prefixTag(tag),formatMessage(msg,*args))
            }
        }

        fun warn(tag: String, msg: String, vararg args: Any?) {
            if (level.level() <= Level.Warning.level()) {
                sink.warn(prefixTag(tag),formatMessage(msg,*args))
            }
        }

        fun error(tag: String, msg: String, t: Throwable? = null) {
            if (level.level() <= Level.Error.level()) {
                sink.warn(prefixTag(tag),formatThrowable(msg,t))
            }
        }

        fun log(tag: String, msg: String) = info(tag, msg)

        fun info(tag: String, msg: String, vararg args: Any?) {
            if (level.level() <= Level.Info.level()) {
                sink.debug(prefixTag(tag), formatMessage(msg,*args))
            }
        }

        private fun formatThrowable(msg: String, t: Throwable?): String {
            return "$msg ${t?.message} ${t?.stackTrace?.joinToString("\n")}"
        }

        private fun formatMessage(msg: String, vararg args: Any?): String {
            // Arguments are appended after the message, separated by spaces, and are not
            // substituted into it. With no arguments, a trailing space remains.
            return "$msg ${args.joinToString(" ")}"
        }

          private fun prefixTag(tag: String): String {
            return "DemoMetrics->$tag"
        }
    }
}
