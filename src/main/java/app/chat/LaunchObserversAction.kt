/*
 * Starts the lifecycle-bound support-state load, then collects the view model's event channel in
 * viewModelScope, using the phone number from ChatArgs.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import model.ChatArgs

class LaunchObserversAction(
    private val viewModel: AppealsViewModel2,
    private val args: ChatArgs
) : () -> Unit {
    override fun invoke() {
        viewModel.launchWithLifecycle { viewModel.loadSupportStateAction() }
        viewModel.eventChannel.launchCollection(viewModel.viewModelScope, PhoneNumber(args.phone))
    }
}
