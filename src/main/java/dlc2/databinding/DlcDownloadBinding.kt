package dlc2.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R

/**
 * Binding of dialog_dlc_download, the audio guide's download sheet: title, percent, the
 * downloading group with its cancel button and the completed group with its close button.
 */
class DlcDownloadBinding private constructor(
    private val rootView: View,
    val titleText: TextView,
    val percentText: TextView,
    val downloading: View,
    val downloadCompleted: View,
    val cancel: View,
    val close: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = DlcDownloadBinding(
            view, view.findViewById(R.id.dlc_download_title), view.findViewById(R.id.dlc_download_percent),
            view.findViewById(R.id.dlc_download_downloading), view.findViewById(R.id.dlc_download_completed),
            view.findViewById(R.id.dlc_download_cancel), view.findViewById(R.id.dlc_download_close),
        )
    }
}
