/*
 * Writes each uncaught exception's report to a new file in the app's files directory, then passes
 * the exception on to the handler that was the default before. installHandler saves the current
 * default and replaces it, and restoreHandler puts the saved one back. Session updates are cached
 * under a coroutine mutex and supply the report header. The configuration, set under a monitor
 * lock, caps the report length.
 */
package app.crashes.uncaught

import android.content.Context
import app.cache.CachedSession
import crash.config.CrashConfiguration
import app.logging2.Logger
import app.time.Clock
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import session2.SessionEntity
import util.ThrowableFormatter

internal class UncaughtExceptionsDataSource(
    private val context: Context,
    private val timeSource: Clock,
) : CrashDataSource {

    /**
     * Coroutine mutex taken only by onSessionUpdate.
     */
    private val scope = Mutex()
    private var session: CachedSession? = null
    /**
     * The default handler from before installHandler; it is null before installation and after
     * restoreHandler.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = null
    private val lock = Any()
    private var config: CrashConfiguration = CrashConfiguration()

    /**
     * createNewFile returns false when the file already exists, but takeIf(File::exists) still
     * keeps that file. Any exception is logged and yields null.
     */
    private fun createCrashFile(threadId: String) = runCatching {
        File(context.filesDir, fileName(threadId))
            .apply { createNewFile() }
            .takeIf(File::exists)
    }.onFailure {
        Logger.error(TAG, "File not created", it)
    }.onSuccess { file ->
        Logger.debug(TAG, "File name:${file?.name}")
    }.getOrNull()

    /**
     * The name has the form now-threadId-mtsa-crash-reports; for example, time 1700 and thread 5
     * give 1700-5-mtsa-crash-reports.
     */
    private fun fileName(threadId: String): String = StringBuilder()
        .append(timeSource.now()).append("-")
        .append(threadId).append("-")
        .append("mtsa-crash-reports")
        .toString()

    private fun dumpCrash(
        thread: Thread,
        err: Throwable,
    ) {
        val file = createCrashFile(thread.id.toString())
        Logger.debug(TAG, "Dump crash to file:${file?.name} begin")
        if (file == null) return

        // Opens the file in append mode. If opening fails, writer is null and the later writer?.
        // calls do nothing.
        val writer = runCatching {
            BufferedWriter(FileWriter(file, true))
        }.onFailure {
            Logger.error(TAG, "Fail to create BW", it)
        }.onSuccess {
            Logger.debug(TAG, "BW created")
        }.getOrNull()

        runCatching {
            // The header holds the time, the session id (empty if there is none) and the device
            // count (0 if there is none). A limit of 100 on a 250-character report keeps the first
            // 100 characters.
            writer?.append(
                ThrowableFormatter.formatStackTrace(
                    err,
                    headerMsg = "@ma_cr_ts=${timeSource.now()};" +
                        "ma_cr_sid=${session?.sid.orEmpty()};" +
                        "ma_cr_dev_sc=${session?.devSc ?: 0}#"
                )?.run {
                    // Cut the report down to the configured maximum length
                    substring(0, minOf(config.maxReportLength, count()))
                }
            )
            writer?.flush()
        }.onFailure {
            Logger.error(TAG, "Dump is failed", it)
        }.onSuccess {
            Logger.debug(TAG, "Dump is successful")
        }
        // Runs after the write attempt, whether or not it succeeded.
        writer?.close()
        Logger.debug(TAG, "Dump crash to file complete")
    }

    /**
     * The dump happens first, so the file exists before the earlier handler runs.
     */
    private fun handleUncaughtException(thread: Thread, e: Throwable) {
        dumpCrash(thread, e)
        previousHandler?.uncaughtException(thread, e)
    }

    override fun applyConfig(config: CrashConfiguration) {
        synchronized(lock) {
            this.config = config
        }
    }

    override fun restoreHandler() {
        // If no handler was saved, this sets the default handler to null.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        previousHandler = null
    }

    override fun installHandler() {
        // This must be read before the replacement, or the saved handler would be this handler.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(::handleUncaughtException)
    }

    override suspend fun onSessionUpdate(session: SessionEntity?) {
        scope.withLock {
            Logger.debug(TAG, "On new session id:${session?.sessionId}")
            // A null session still gives a CachedSession, with both fields null.
            this.session = CachedSession(
                session?.sessionId,
                session?.sessionCountForDevice?.toString(),
            )
        }
    }

    companion object {
        /**
         * The tag is taken from the interface name.
         */
        private val TAG = CrashDataSource::class.java.simpleName
    }

}
