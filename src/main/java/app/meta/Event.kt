package app.meta

/**
 * One analytics SDK event as it is stored and sent: what happened and the metadata sent with it.
 */
data class Event(
    val reportMeta: ReportMeta = ReportMeta(),
    val internalMeta: InternalMeta = InternalMeta(),
)
