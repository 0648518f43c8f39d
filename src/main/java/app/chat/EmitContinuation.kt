/*
 * Signals an operator request by emitting Unit into the view model's _operatorRequests flow.
 */
package app.chat

private suspend fun ChatFragmentViewModel.emitOperatorRequest() {
    _operatorRequests.emit(Unit)
}
