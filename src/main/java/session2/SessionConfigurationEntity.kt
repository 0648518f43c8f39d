package session2

/**
 * Timeout settings applied to sessions.
 *
 * @property id identifier of this configuration.
 * @property backgroundTimeout timeout used while the app is in the background.
 * @property activeTimeout timeout used while the session is active.
 */
data class SessionConfigurationEntity(
    val id: Long = 0,
    val backgroundTimeout: Int = 1800,
    val activeTimeout: Int = 1800,
)
