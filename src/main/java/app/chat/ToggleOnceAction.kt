/*
 * Guards sending: returns at once if the sending flag is already set, otherwise sets it and
 * launches ClearLoadingFlagAction.
 */
package app.chat

import kotlinx.coroutines.flow.update

class ToggleOnceAction(private val owner: ChatFragment) : () -> Unit {
    override fun invoke() {
        if (owner.viewModel.isSendingState.value) return
        owner.viewModel.isSendingState.update { true }
        launchWithLifecycle(owner.viewModel, ClearLoadingFlagAction(owner.viewModel))
    }
}
