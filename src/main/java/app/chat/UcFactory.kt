package app.chat

/**
 * Lambda building an AppealsLoadUseCase from the Marker repository, which the cast requires to be
 * an AppealRepositoryImpl.
 */
internal val ucFactory = {
    AppealsLoadUseCase(ChatDefaults.getRepository(Marker::class) as AppealRepositoryImpl)
}
