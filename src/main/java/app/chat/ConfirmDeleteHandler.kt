package app.chat

import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function1

class ConfirmDeleteHandler(
    private val fragment: ChatFragment
) : Function1<Pair<DialogInfo, Boolean>, Unit> {
    override fun invoke(action: Pair<DialogInfo, Boolean>) {
        val viewModel = fragment.viewModel
        val (dialog, isConfirm) = action
        // On cancel, no coroutine is launched; only a ComponentHolder event is emitted.
        if (isConfirm) {
            // The id is read before launching, so the coroutine uses its value at confirm time.
            val messageId = dialog.id
            LifecycleLaunchUtils.launchWithLifecycle(viewModel) {
                SendMessageJob(viewModel, messageId).run()
            }
        } else {
            viewModel.uiEvents.tryEmit(ComponentHolder.INSTANCE)
        }
    }
}
