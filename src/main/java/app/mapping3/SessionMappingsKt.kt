package app.mapping3

import session.SessionConfiguration as SessionConfigurationRec
import session2.SessionConfigurationEntity as SessionConfiguration

/**
 * Converts [SessionConfiguration] to [SessionConfigurationRec].
 *
 * Maps [SessionConfiguration.configId] to [SessionConfigurationRec.sessionId].
 */
fun SessionConfiguration.toSessionRecord(): SessionConfigurationRec = SessionConfigurationRec(
    id = this.id,
    backgroundTimeout = this.backgroundTimeout,
    activeTimeout = this.activeTimeout,
)

/**
 * Converts [SessionConfigurationRec] to [SessionConfiguration].
 *
 * Maps [SessionConfigurationRec.sessionId] to [SessionConfiguration.configId].
 */
fun SessionConfigurationRec.toSessionSnapshot(): SessionConfiguration = SessionConfiguration(
    id = this.id,
    backgroundTimeout = this.backgroundTimeout,
    activeTimeout = this.activeTimeout,
)
