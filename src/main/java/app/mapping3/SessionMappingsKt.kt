package app.mapping3

/**
 * Converts [SessionConfiguration] to [SessionConfigurationRec].
 *
 * Maps [SessionConfiguration.configId] to [SessionConfigurationRec.sessionId].
 */
fun SessionConfiguration.toSessionRecord(): SessionConfigurationRec = SessionConfigurationRec(
    sessionId = this.configId,
    backgroundTimeout = this.backgroundTimeout,
    activeTimeout = this.activeTimeout,
)

/**
 * Converts [SessionConfigurationRec] to [SessionConfiguration].
 *
 * Maps [SessionConfigurationRec.sessionId] to [SessionConfiguration.configId].
 */
fun SessionConfigurationRec.toSessionSnapshot(): SessionConfiguration = SessionConfiguration(
    configId = this.sessionId,
    backgroundTimeout = this.backgroundTimeout,
    activeTimeout = this.activeTimeout,
)
