/*
 * Runs the owner's log export and returns whatever it yields.
 */
package app.chat

internal class FileCacheContinuation(private val owner: LogExporter) {
    suspend fun run() = owner.exportLogs()
}
