package app.chat

internal class ConfigUseCase(
    private val configRepository: UserSession,
) : SuspendAction<Unit, Unit> {
    override suspend fun invoke(request: Unit) {
        // Takes no input, and the fetch result is not returned.
        configRepository.fetchConfig()
    }
}
