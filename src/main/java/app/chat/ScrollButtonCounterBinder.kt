/*
 * Binds an (unread count, visible) pair to the scroll button counter, which is shown only when
 * visible with unread above zero; otherwise its text is cleared.
 */
package app.chat

import androidx.core.view.isVisible

class ScrollButtonCounterBinder(
    private val holder: ChatFragment
) : (Pair<Int, Boolean>) -> Unit {
    override fun invoke(state: Pair<Int, Boolean>) {
        val (unread, visible) = state
        holder.requireBinding().scrollButtonCounter.apply {
            isVisible = visible && unread > 0
            text = if (unread > 0) unread.toString() else null
        }
    }
}
