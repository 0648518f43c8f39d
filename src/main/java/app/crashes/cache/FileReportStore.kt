/*
 * Keeps crash reports as files in the app's files directory and returns them as parsed CachedCrash
 * objects. loadReports first trims the stored files, then reads and parses each one that survives.
 * Trimming lists the files whose name contains the marker, sorts them newest first, and deletes
 * those past the count or age limits in config. Listing, reading, deleting and the expiry check
 * each catch and log their own failures, so a failing file step gives null or false instead of
 * throwing.
 */
package app.crashes.cache

import android.content.Context
import app.cache.CachedCrash
import app.crashlog.CrashLogParser
import app.logging2.Logger
import app.time.Clock
import crash.config.CrashConfiguration
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Comparator
import java.util.Date

class FileReportStore(
    private val context: Context,
    private val timeSource: Clock,
) : ReportStore {
    private val lock = Any()

    /**
     * Supplies the three limits used in trimming: amountOfFiles, nonRemovableExpiredFiles and
     * keepFilesPeriodMillis.
     */
    private var config: CrashConfiguration = CrashConfiguration()

    private fun readReport(file: File): CachedCrash? {
        Logger.debug(TAG, "Read from file:${file.name} begin")
        val r =
            runCatching { BufferedReader(FileReader(file)) }
                .onFailure { error ->
                    Logger.error(
                        TAG,
                        "Fail to create BR",
                        error,
                    )
                }
                .onSuccess { Logger.debug(TAG, "BR created") }
                .getOrNull()
        val data: String? =
            runCatching { r?.readText() }
                .onFailure { error ->
                    Logger.error(TAG, "Reading from file failed", error)
                }
                .onSuccess { Logger.debug(TAG, "Reading from file successful") }
                .also { r?.close() }
                .getOrNull()
        Logger.debug(TAG, "Read from file complete, data:${data}")
        // If the file could not be opened or read, data is null, so this returns null and
        // loadReports drops the file. The file name is passed to the parser along with the text.
        return data?.let { CrashLogParser.parseCrashLog(it, file.name) }
    }

    private fun deleteFile(file: File): Boolean {
        val res =
            runCatching {
                if (file.exists()) {
                    val res = file.delete()
                    Logger.debug(TAG, "Delete file:${file.name}, res:${res}")
                    res
                } else {
                    Logger.debug(TAG, "Delete not existed file:${file.name}")
                    false
                }
            }.onFailure { error ->
                Logger.error(TAG, "Fail to delete file:${file.name}", error)
            }.getOrDefault(false)
        return res
    }

    private fun listReportFiles(): List<File>? {
        return runCatching { context.filesDir.listFiles() }
            .onFailure { error -> Logger.error(TAG, "File access error", error) }
            .getOrNull()?.filterTo(java.util.ArrayList()) {
                // A substring match, so the marker may appear anywhere in the name.
                it.exists() && it.name.contains("mtsa-crash-reports")
            }
    }

    private fun isExpired(file: File): Boolean {
        val res =
            runCatching {
                val fd = file.lastModified()
                // Cutoff is now minus the keep period. For example, with a period of 1000 ms at
                // time 5000, a file modified at 3999 counts as expired.
                val nowDate = Date().time - config.keepFilesPeriodMillis
                val expired = fd < nowDate
                Logger.debug(TAG, "Is file expired:$expired, date:${Date(fd)}")
                expired
            }.getOrDefault(false)
        return res
    }

    // Newest files first; files beyond the limit, or expired ones past the protected count, are deleted.
    private fun trimReportFiles(): List<File>? {
        val files = listReportFiles()
        val newFiles =
            files?.sortedWith(Comparator { o1, o2 -> compareValues(o2.lastModified(), o1.lastModified()) })
                ?.mapIndexed { i, f ->
                    when {
                        // With amountOfFiles 5 and nonRemovableExpiredFiles 2, indices 0–1 are
                        // always kept, 2–4 are kept unless expired, and 5 onward are deleted.
                        i >= config.amountOfFiles -> {
                            Logger.debug(TAG, "To much files, i:$i")
                            deleteFile(f)
                            null
                        }
                        i >= config.nonRemovableExpiredFiles && isExpired(f) -> {
                            deleteFile(f)
                            null
                        }
                        else -> {
                            f
                        }
                    }
                }?.filterNotNull()
        return newFiles
    }

    override suspend fun loadReports(): List<CachedCrash>? {
        val reports =
            trimReportFiles()
                ?.mapNotNull(::readReport)
        // An empty result becomes null, so callers get null both when there are no readable files
        // and when listing fails.
        return reports?.takeIf { it.isNotEmpty() }
            ?: run {
                Logger.debug(TAG, "Has no files")
                null
            }
    }

    override suspend fun deleteReport(fileName: String): Boolean {
        // The name is resolved inside filesDir, and a missing file returns false.
        return deleteFile(File(context.filesDir, fileName))
    }

    companion object {
        private val TAG: String = ReportStore::class.java.simpleName
    }
}
