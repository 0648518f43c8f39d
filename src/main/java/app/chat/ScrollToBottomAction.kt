/*
 * Scrolls the fragment's RecyclerView through ViewUtils.scrollAndSmoothTo; it needs the fragment's
 * binding, so run it only while the view exists.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope

internal class ScrollToBottomAction(
    private val fragment: ChatFragment
) : SuspendAction {
    override suspend fun invoke(value: CoroutineScope) {
        val recyclerView: RecyclerView = fragment.requireBinding().recyclerView
        ViewUtils.scrollAndSmoothTo(recyclerView, 30, 1.0f)
    }
}
