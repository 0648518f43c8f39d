/*
 * Shows the wrapped view when the content is refreshable, and otherwise sets it to GONE so it
 * takes no layout space.
 */
package customerevent

import android.view.View
import customerevent.CustomerEventUi.State

private class ButtonVisibilityUpdater(
    private val view: View
) {
    suspend operator fun invoke(content: State.Content) {
        view.visibility = if (content.isRefreshable) View.VISIBLE else View.GONE
    }
}
