/*
 * Builds ChallengeViewModel for ViewModelProvider and hands over the verifier, validator, executor
 * and challengeId it was given. The provider calls create only when it holds no instance for the
 * owner. A model that survives a configuration change therefore keeps its first challengeId.
 */
package ru.telvolin.sso.webfromapp.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.ExecutorService
import ru.telvolin.sso.webfromapp.usecases.ChallengeIdValidator
import ru.telvolin.sso.webfromapp.usecases.ChallengeVerifier

internal class ChallengeViewModelFactory(
    private val selectAccountUseCase: ChallengeVerifier,
    private val validateChallengeIdUseCase: ChallengeIdValidator,
    private val executor: ExecutorService,
    private val challengeId: String,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check also passes when a supertype such as ViewModel is requested, because
        // ChallengeViewModel can be assigned to it.
        if (modelClass.isAssignableFrom(ChallengeViewModel::class.java)) {
            return ChallengeViewModel(
                selectAccountUseCase = selectAccountUseCase,
                validateChallengeIdUseCase = validateChallengeIdUseCase,
                executor = executor,
                challengeId = challengeId,
            ) as T
        }
        // Any unrelated class fails here, before the unchecked cast could wrap a wrong instance.
        throw IllegalArgumentException("Wrong viewModel class $modelClass")
    }
}
