/*
 * Copies the user's log file into a new text file in the app cache directory, named with the
 * current time, and returns the copy together with the source file. The source reference is
 * fetched and the copy is written on the io dispatcher from the injected provider.
 */
package app.chat

import android.content.Context
import app.model3.FileInfo
import kotlinx.coroutines.withContext
import support.SourceHolder
import java.io.File
import java.util.Calendar

class LogExporter(
    private val context: Context,
    val userLogDataSource: SourceHolder,
    private val dateTimeHelper: DateFormatter,
    private val dispatchersProvider: ChatEventListener,
) {
    suspend fun exportLogs(): ExportFiles {
        val logsFileOfUser = getLogsFileOfUser()
        // A null result from the formatter makes the name "logs_null.txt".
        val formattedDate = formatDateTime(Calendar.getInstance().timeInMillis)

        // Write generic file
        val genericLogsFile = File("${context.cacheDir}/logs_$formattedDate.txt")
        withContext(dispatchersProvider.io) {
            // The whole source is read into memory as one string, and any existing file with the
            // same name is overwritten.
            genericLogsFile.writeText(logsFileOfUser.file.readText())
        }

        // zipFile is the source file itself, unchanged.
        return ExportFiles(txtFile = genericLogsFile, zipFile = logsFileOfUser.file)
    }

    private suspend fun getLogsFileOfUser(): FileInfo = withContext(dispatchersProvider.io) {
        val fileOfficial = userLogDataSource.sourceFileRef
        fileOfficial
    }

    private fun formatDateTime(time: Long): String? = dateTimeHelper.formatWithPattern(time, "yyyy-MM-dd HH:mm:ss.SSS")
}
