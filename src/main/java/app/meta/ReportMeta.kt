package app.meta

import app.time.TimestampFormatter

/**
 * What happened: when (ISO text), the event and its type, optional title, cross link and stack
 * trace, and free-form details (String, Long, Int, Boolean, Double or null values).
 */
data class ReportMeta(
    val timestamp: String = "",
    val event: String = "",
    val eventType: String = "",
    val title: String = "",
    val crossLink: String = "",
    val stackTrace: String = "",
    val details: HashMap<String, Any?> = hashMapOf(),
) {
    /** The SDK's own events (cross auth, cross platform, fingerprint test), stamped now. */
    constructor(scope1: String, scope2: String, scope3: String = "", actionParams: HashMap<String, Any?> = hashMapOf()) :
        this(TimestampFormatter.formatNow(), scope1, scope2, crossLink = scope3, details = actionParams)

    /** A crash report: its event name, type, stack trace and the cached report's file. */
    constructor(timestamp: String, reportType: String, sessionId: String, stackTrace: String, customAttributes: HashMap<String, Any?>) :
        this(timestamp, reportType, sessionId, stackTrace = stackTrace, details = customAttributes)

    val language get() = eventType
}
