package crash.config

import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class CrashConfiguration(
    val filesBatchSize: Int = 20, // How many files are processed in one batch
    val amountOfFiles: Int = 100, // Amount of files that can be saved
    val nonRemovableExpiredFiles: Int = 10, // Amount of non-removable crash files
    val keepFilesPeriodDays: Int = 30, // Amount of days of crash files can be saved
    val stacktraceLength: Int = 5000 // Max length of crash's stacktrace
) {
    /**
     * Derived on each read, so it follows keepFilesPeriodDays; the default 30 days gives
     * 2,592,000,000 ms.
     */
    val maxReportLength get() = stacktraceLength

    val keepFilesPeriodMillis get() = keepFilesPeriodDays.toDuration(DurationUnit.DAYS).inWholeMilliseconds
}
