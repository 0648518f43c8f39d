package app.chat

/**
 * A use case of the chat: run with [P] for an [R], as `invoke` or as `execute`. Each use case
 * overrides one of them; the other calls it.
 */
interface UseCase<in P, out R> {
    suspend operator fun invoke(params: P): R = execute(params)

    suspend fun execute(params: P): R = invoke(params)
}

interface SuspendUseCase<in P, out R> : UseCase<P, R>
