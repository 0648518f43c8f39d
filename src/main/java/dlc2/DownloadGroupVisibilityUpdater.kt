/*
 * Hides the view with GONE, so it takes no layout space, when the download status is Completed or
 * Unavailable, and shows it otherwise.
 */
package dlc2

import android.view.View

internal class DownloadGroupVisibilityUpdater(
        private val view: View
) {
        suspend operator fun invoke(state: DlcUi.ViewState) {
                view.visibility = if (
                        state.downloadStatus == DlcUi.DownloadStatus.Completed ||
                        state.downloadStatus == DlcUi.DownloadStatus.Unavailable
                ) View.GONE else View.VISIBLE
        }
}
