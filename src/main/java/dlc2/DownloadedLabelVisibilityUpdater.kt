/*
 * Shows the view only while the status in dlcUi.state, read at call time, is Completed; a null
 * dlcUi.state makes the cast throw.
 */
package dlc2

import android.view.View
import androidx.core.view.isVisible

internal class DownloadedLabelVisibilityUpdater(
        private val view: View,
        private val dlcUi: DlcUi
) {
        suspend operator fun invoke(state: DlcUi.ViewState) {
                view.isVisible = (dlcUi.state as DlcUi.ViewState).downloadStatus == DlcUi.DownloadStatus.Completed
        }
}
