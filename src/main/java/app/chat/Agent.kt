package app.chat

/**
 * Every field is nullable, so consumers must handle a missing id, avatar or name.
 */
data class Agent(
    val id: String?,
    val avatarUrl: String?,
    val name: String?
)

/** The message's agent, or null when its id, avatar and name are all missing. */
fun agentOrNull(id: String?, avatarUrl: String?, name: String?): Agent? =
    Agent(id, avatarUrl, name).takeIf { it != Agent(null, null, null) }
