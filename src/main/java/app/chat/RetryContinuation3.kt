/*
 * Loads the next page of appeals unless the device is offline or a load is already running,
 * emitting a FailedResult and an analytics event on failure.
 */
package app.chat

import analytics5.SupportScreen

internal suspend fun AppealsViewModel.watchAppealsLoad() {
    // The offline case is handled before isLoading is checked and emits a placeholder failure with
    // false.
    if (connectionState.value == NetworkType.NO_INTERNET) {
        supportAppMetrica.reportEvent(SupportScreen.RejectedAppealsLoad)
        appealsState.emit(FailedResult(DefaultPlaceholder(), false))
        return
    }
    if (!isLoading) {
        isLoading = true
        // Example: with nextPage 3, a success moves it to 4, while an error keeps 3 for the next
        // call.
        val result = loadNextAppealsPageUseCase.execute(IdWrapper(nextPage))
        when (result) {
            is SuccessResult2 -> isLoading = false
            is ErrorResult -> {
                appealsState.emit(FailedResult(result.exception, isChatAvailable()))
                supportAppMetrica.reportEvent(SupportScreen.RejectedAppealsLoad)
            }
        }
        // Advances the page only when the load succeeded.
        if (result is SuccessResult2) nextPage++
    }
}
