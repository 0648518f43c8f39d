package tracking

/**
 * An in-app event for the attribution SDK: its name and the params sent with it.
 */
interface AnalyticsEvent {
    val name: String
    val params: Map<String, String>
}
