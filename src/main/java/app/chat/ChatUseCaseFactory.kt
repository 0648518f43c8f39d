/*
 * The resolved ChatStateMarker must also implement DraftRepository, or the cast throws.
 */
package app.chat

internal val ChatUseCaseFactory = {
    SaveDraftUseCase(ChatDefaults.serviceLocator.resolve(ChatStateMarker::class) as DraftRepository)
}
