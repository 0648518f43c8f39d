/*
 * Joins an optional header and a throwable's stack trace into one string, header first with no
 * separator; it returns null when both are missing or when printing throws.
 */
package util

import java.io.PrintWriter
import java.io.StringWriter

object ThrowableFormatter {
    fun formatStackTrace(throwable: Throwable?, headerMsg: String?): String? {
        if ((throwable == null) && headerMsg.isNullOrEmpty()) return null

        val sw = StringWriter()
        if (!headerMsg.isNullOrEmpty()) {
            sw.append(headerMsg)
        }
        val pw = PrintWriter(sw)

        return try {
            throwable?.printStackTrace(pw)
            pw.flush()
            sw.buffer.toString()
        } catch (e: Throwable) {
            null
        } finally {
            pw.close()
        }
    }
}
