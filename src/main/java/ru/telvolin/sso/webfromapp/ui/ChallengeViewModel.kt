/*
 * Runs the two challenge network calls on the injected executor and turns each Result into a
 * destination posted to viewState. Validation moves the screen to the account list or ends the
 * flow. Account selection ends the flow or falls back to the web form. postValue is used because
 * both calls run off the main thread.
 */
package ru.telvolin.sso.webfromapp.ui

import androidx.lifecycle.ViewModel
import java.util.concurrent.ExecutorService
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.utils.SingleEventLiveData
import ru.telvolin.sso.webfromapp.usecases.ChallengeIdValidator
import ru.telvolin.sso.webfromapp.usecases.ChallengeVerifier

internal class ChallengeViewModel(
    private val selectAccountUseCase: ChallengeVerifier,
    private val validateChallengeIdUseCase: ChallengeIdValidator,
    private val executor: ExecutorService,
    private val challengeId: String,
) : ViewModel() {

    /**
     * Destinations for SSOWebViaAppActivity.handleViewState: SettingsDestination finishes the
     * flow, CloseDestination shows the account list, and StartDestination shows the web form.
     */
    val viewState = SingleEventLiveData()

    fun validateChallenge() {
        executor.execute {
            requestChallengeValidation()
        }
    }

    private fun requestChallengeValidation() {
        val validationResult = validateChallengeIdUseCase.execute(challengeId)
        if (validationResult.isFailure) {
            // A failed validation posts SettingsDestination, which finishes the activity and
            // removes its task.
            viewState.postValue(SettingsDestination.INSTANCE)
        } else {
            viewState.postValue(CloseDestination.INSTANCE)
        }
    }

    fun selectAccount(account: SSOAccount) {
        executor.execute {
            submitSelectedAccount(account)
        }
    }

    private fun submitSelectedAccount(account: SSOAccount) {
        // The challenge is answered with the chosen account's token, together with the challengeId
        // this model was built with.
        val result = selectAccountUseCase.verifyChallenge(
            challengeId = challengeId,
            token = account.token,
        )
        if (result.isSuccess) {
            viewState.postValue(SettingsDestination.INSTANCE)
        }
        // A Kotlin Result is either a success or a failure, so only one of the two destinations is
        // posted for each call.
        val err = result.exceptionOrNull()
        if (err != null) {
            viewState.postValue(StartDestination.INSTANCE)
        }
    }
}
