package app.meta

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
)
