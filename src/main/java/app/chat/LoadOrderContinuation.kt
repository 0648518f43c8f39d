/*
 * Reloads the order behind the current appeal and reports analytics at start, success and failure.
 * On success it merges the new status and details into appealDetailState, sends AppealUpdated and
 * sets loading to Idle; on failure it sets loading to Error.
 */
package app.chat

import analytics5.SupportScreen

private suspend fun AppealDetailViewModel.loadOrder() {
    supportAppMetrica(SupportScreen.OrderLoadStarted)
    // With no appeal loaded, it returns after the start event and leaves the loading state
    // unchanged.
    val appealItem = appealDetailFlow.value ?: return
    when (val orderLoadResult = closeAppealUseCase.loadOrder(
            number = appealItem.number,
            orderID = appealItem.orderId)
    ) {
        is SuccessResult2 -> {
            supportAppMetrica(SupportScreen.RejectedAppealsLoad)
            appealDetailState.value = appealDetailState.value?.copy(
                status = orderLoadResult.value.status,
                details = orderLoadResult.value.details,
            )
            // The update is sent only while appealDetailState holds a value.
            appealDetailState.value?.let { appealUpdates.send(AppealUpdated(it)) }
            isLoadingState.value = LoadingState.Idle
        }
        is ErrorResult -> {
            supportAppMetrica(SupportScreen.OrderLoadFailed)
            isLoadingState.value = LoadingState.Error
        }
    }
}
