/*
 * Shows the UI's expand/collapse button when the state is downloaded or the view's text is
 * ellipsized, and otherwise removes it with GONE.
 */
package dlc2

import android.view.View
import android.widget.TextView
import dlc2.DlcUi.ViewState

internal class DescriptionVisibilityUpdater(
        private val ui: DlcUi,
        private val view: TextView
) : suspend (ViewState) -> Unit {

    override suspend fun invoke(state: ViewState) {
        with(ui) {
            expandCollapseButton.visibility = if (state.isDownloaded || view.isTextEllipsized) View.VISIBLE else View.GONE
        }
    }
}
