package analytics

/**
 * Supplies key/value pairs for an event; params must never be null.
 */
interface ParamsProvider {
    val params: Map<String, String?>

    /**
     * Implementations that need no prefix can keep this default.
     */
    val prefix: String
        get() = ""
}
