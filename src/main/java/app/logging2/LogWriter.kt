/*
 * Output target that Logger writes to. Debug and info text goes to debug, and warnings and errors
 * go to warn.
 */
package app.logging2

interface LogWriter {
    fun debug(tag: String, msg: String)
    fun warn(tag: String, msg: String)
}
