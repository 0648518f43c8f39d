package app.meta

/**
 * One analytics SDK event as it is stored and sent: what happened ([internal], also read as
 * [reportMeta]) and the metadata sent with it ([internalMeta], which the auto data replaces as
 * [meta]).
 */
data class Event(
    val internal: ReportMeta = ReportMeta(),
    var internalMeta: InternalMeta = InternalMeta(),
) {
    val reportMeta: ReportMeta get() = internal

    var meta: InternalMeta
        get() = internalMeta
        set(value) {
            internalMeta = value
        }
}
