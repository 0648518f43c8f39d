package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.exoplayer2.ui.PlayerControlView
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.Button
import ru.telvolin.design.IconButton

/**
 * Binding of fragment_dlc, the audio guide's card: back button, poster, title and availability,
 * the download group (download button, downloaded label), listen button, player controls and the
 * expandable description.
 */
class DlcBinding private constructor(
    private val rootView: View,
    val backButton: IconButton,
    val eventImage: ImageView,
    val eventTitleText: TextView,
    val eventAvailableUpToText: TextView,
    val downloadGroup: View,
    val downloadButton: Button,
    val downloadedLabel: View,
    val listenButton: Button,
    val playerView: PlayerControlView,
    val descriptionTitleText: TextView,
    val descriptionText: TextView,
    val expandCollapseButton: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = DlcBinding(
            view, view.findViewById(R.id.dlc_back_button), view.findViewById(R.id.dlc_event_image),
            view.findViewById(R.id.dlc_event_title), view.findViewById(R.id.dlc_available_up_to),
            view.findViewById(R.id.dlc_download_group), view.findViewById(R.id.dlc_download_button),
            view.findViewById(R.id.dlc_downloaded_label), view.findViewById(R.id.dlc_listen_button),
            view.findViewById(R.id.dlc_player), view.findViewById(R.id.dlc_description_title),
            view.findViewById(R.id.dlc_description), view.findViewById(R.id.dlc_expand_collapse),
        )
    }
}

/** The fragment's name for the same binding. */
typealias FragmentDlcBinding = DlcBinding
