package app.chat

import analytics5.SupportScreen

private suspend fun AppealsViewModel.watchAppealsLoad() {
    if (networkTypeChannel.value == NetworkType.NO_INTERNET) {
        supportAppMetrica(SupportScreen.AppealsLoadError)
        errorState.emit(AppealsErrorState(NoInternetError(), false))
        return
    }
    // Skips the request while a load is running; isLoading is cleared only on success.
    if (!isLoading) {
        isLoading = true
        val result = loadNextAppealsPageUseCase.loadAppeals(AppealsPageRequest(nextPage))
        when (result) {
            is SuccessResult2 -> isLoading = false
            is ErrorResult -> {
                errorState.emit(AppealsErrorState(result.error, canRetry()))
                supportAppMetrica(SupportScreen.AppealsLoadError)
            }
        }
        // Advances the page whether the load succeeded or failed.
        nextPage++
    }
}
