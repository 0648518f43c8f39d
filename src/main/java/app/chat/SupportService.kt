package app.chat

/**
 * One service of the support config with its feature group; serviceName is null for a service
 * the app does not know.
 */
data class SupportService(
    val serviceName: ServiceName?,
    val groupWithFeatures: GroupWithFeatures?,
)
