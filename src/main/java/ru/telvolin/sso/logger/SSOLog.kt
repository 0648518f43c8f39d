/*
 * A sealed log record that pairs a message with a category, where Error can also carry an optional
 * throwable.
 */
package ru.telvolin.sso.logger

sealed class SSOLog(val message: String, val category: SSOLogCategory) {
    override fun toString(): String {
        return "javaClass(message='${message}', category=${category})"
    }

    class Debug(message: String, category: SSOLogCategory): SSOLog(message, category)

    class Error(message: String, category: SSOLogCategory, val e: Throwable? = null): SSOLog(message, category)
}
