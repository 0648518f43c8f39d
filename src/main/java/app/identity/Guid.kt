package app.identity

/**
 * Holds the identifier string as given, without format checks.
 */
class Guid(
    val guid: String,
)
