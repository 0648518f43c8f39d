/*
 * Builds an AppealsFlowUseCase from two services resolved from ChatDefaults.serviceLocator,
 * producing a new use case on every invoke.
 */
package app.chat

import kotlin.jvm.functions.Function0

object AppealsUseCaseFactory : Function0<AppealsFlowUseCase> {

    override fun invoke(): AppealsFlowUseCase {
        val scope = ChatDefaults.serviceLocator
        val repository: Marker
        repository = scope.resolve(Marker::class)
        val mapper = scope.resolve(AppealMapper::class)
        // The resolved Marker must be an AppealRepositoryImpl, or this cast throws.
        return AppealsFlowUseCase(repository as AppealRepositoryImpl, mapper)
    }
}
