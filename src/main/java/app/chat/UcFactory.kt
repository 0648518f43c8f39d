package app.chat

/**
 * Each call builds a new AppealsLoadUseCase from the Marker repository.
 */
private val ucFactory = {
    AppealsLoadUseCase(ChatDefaults.getRepository(Marker::class))
}
