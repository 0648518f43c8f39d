/*
 * Turns a raw crash-log string into a CachedCrash and then into an Event report. parseCrashLog
 * splits the "@...#" header from the stack trace and reads three keys from it. toReport uses the
 * current time when no timestamp was cached, and builds a new session id on every call. The cached
 * session id and devSc go under the previous-session meta. CrashLogParser offers both steps as
 * plain functions.
 */
package app.crashlog

import android.util.Log
import app.cache.CachedCrash
import app.meta.Event
import app.meta.InternalMeta
import app.meta.InternalMetaSession
import app.meta.ReportMeta
import app.eventtype.EventType as SessionIds
import app.time.TimestampFormatter

// The raw text starts with an "@key=value;...#" header followed by the stack trace
fun String.parseCrashLog(fileName: String): CachedCrash? = kotlin.runCatching {
    // The match is non-greedy, so the header ends at the first '#': "@a=1#trace" gives the header
    // "@a=1#" and the trace "trace".
    val keyValueTextRegex = "@(.*?)#".toRegex()
    val kvText = keyValueTextRegex.find(this)?.value
    val stackTrace = kvText?.let { this.substringAfter(it) }
    Log.d("CRASH_MAPPER", "Parse raw begin key-val:$kvText")
    Log.d("CRASH_MAPPER", "Parse raw begin stacktrace:$stackTrace")
    // A missing header or an empty trace returns null instead of a crash.
    if (stackTrace.isNullOrEmpty()) return null
    // Matches run over the whole string, not only the header, and toMap keeps the last value for a
    // repeated key.
    val pairs = "([^@;]+)=([^;#]+)"
        .toRegex()
        .findAll(this)
        .map { it.destructured }
        .map { it.match.groupValues[1] to it.match.groupValues[2] }
        .toMap()
    CachedCrash(
        timestamp = pairs["ma_cr_ts"],
        cachedSid = pairs["ma_cr_sid"],
        devSc = pairs["ma_cr_dev_sc"]?.toIntOrNull(),
        fileName = fileName,
        stackTrace = stackTrace
    )
}.onFailure { Log.e("CRASH_MAPPER","Parse raw failed",it) }.also {
    if (it.isSuccess) {
        Log.d("CRASH_MAPPER","Parse raw complete:${it.getOrNull()}")
    }
}.getOrNull()

/**
 * A null devSc becomes 0 and a null cachedSid becomes an empty string.
 */
fun CachedCrash.toReport(): Event {
    return Event(
        ReportMeta(
            timestamp = timestamp ?: TimestampFormatter.formatNow(),
            reportType = "error_tracking",
            sessionId = SessionIds.SessionIdBuilder().build(),
            stackTrace = stackTrace,
            customAttributes = hashMapOf("ma_cr_fn" to fileName)
        ),
        internalMeta = InternalMeta(
            previousSessionMeta = InternalMetaSession(
                lastActiveSessionId = cachedSid.orEmpty(),
                sessionType = devSc ?: 0
            )
        )
    )
}

fun List<CachedCrash>.toReports() = map { it.toReport() }

/** The crash log's reading and its reports, as the report store and the tracker call them. */
object CrashLogParser {
    fun parseCrashLog(raw: String, fileName: String): CachedCrash? = raw.parseCrashLog(fileName)

    fun toReports(crashes: List<CachedCrash>): List<Event> = crashes.toReports()
}
