package app.chat

import kotlin.Unit

/**
 * Calls back navigation on the back-press dispatcher of [ChatInviteFragment].
 */
class FlushAction(
    private val fragment: ChatInviteFragment
) : Function0<Unit> {
    override fun invoke() {
        // Back navigation goes through the fragment's back-press dispatcher.
        fragment.backPressedDispatcher.navigateBack()
    }
}
