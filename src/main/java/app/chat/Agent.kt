package app.chat

/**
 * Every field is nullable, so consumers must handle a missing id, avatar or name.
 */
data class Agent(
    val id: String?,
    val avatarUrl: String?,
    val name: String?
)
