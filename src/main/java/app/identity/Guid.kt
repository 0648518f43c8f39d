package app.identity

/**
 * Holds the identifier string as given, without format checks.
 */
class Guid(
    val guid: String,
)

/** The support chat's name for the user's id. */
typealias UserId = Guid
