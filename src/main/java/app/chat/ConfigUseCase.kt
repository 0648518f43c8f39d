package app.chat

internal class ConfigUseCase(
    val configRepository: UserSession,
) {
    /** The stored support service named [serviceName], or null when the config doesn't offer it. */
    suspend operator fun invoke(serviceName: ServiceName): SupportService? =
        configRepository.fetchConfig(serviceName)
}
