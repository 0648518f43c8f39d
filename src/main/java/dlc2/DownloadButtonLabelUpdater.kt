/*
 * Sets the button label from the download status: the download-all string only when the status is
 * Not, and the next string for every other status.
 */
package dlc2

import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.Button

internal class DownloadButtonLabelUpdater(private val button: Button) {
        suspend operator fun invoke(state: DlcUi.ViewState) {
                button.text = button.context.getString(
                        when (state.downloadStatus) {
                                DlcUi.DownloadStatus.Not -> R.string.content_dlc_bottom_button_download_all
                                else -> R.string.content_dlc_bottom_button_next
                        }
                )
        }
}
