/*
 * Suspends while fetching the user log data from the exporter's userLogDataSource.
 */
package app.chat

private class PendingValueGetter(private val logExporter: LogExporter) {
    suspend operator fun invoke() = logExporter.userLogDataSource.get()
}
