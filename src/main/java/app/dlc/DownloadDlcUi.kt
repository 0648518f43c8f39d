/*
 * Shows a download sheet whose title, percent label and two view groups follow a single download
 * state, and reports cancel and close taps as events. Calling bindView assigns each view property,
 * and each assignment starts that view's state collection or click handling. The Downloading and
 * Completed states are the only two cases, so every `when` over them is exhaustive.
 */
package app.dlc

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import ru.dortavo.mtsliveapp.R.string as DlcStrings
import dlcbinding.DownloadDlcViews
import flower.LifecycleAwareFlowerUi
import kotlinx.coroutines.flow.map
import view.clicks.clicks

class DownloadDlcUi :
    LifecycleAwareFlowerUi<DownloadDlcUi.UiEvent, DownloadDlcUi.DownloadState, DownloadDlcViews>(initialState = DownloadState.Downloading()) {

    sealed interface DownloadState {
        data class Downloading(val percent: Int = 0) : DownloadState
        object Completed : DownloadState
    }

    /** The sheet's reactions under the name its binder reads them by. */
    val uiEvents: kotlinx.coroutines.flow.Flow<UiEvent> get() = reactions

    enum class UiEvent {
        Canceled,
        Closed,
    }

    // Each delegate starts binding its view to the state once a new view is assigned.
    private var titleTextView: TextView by observeChanges { view: TextView ->
        collectFlow(
            state.map {
                view.context.getString(
                    when (it) {
                        is DownloadState.Downloading -> DlcStrings.downloading
                        DownloadState.Completed -> DlcStrings.completed
                    },
                )
            },
            view::setText,
        )
    }
    private var downloadingGroup: View by observeChanges { view: View ->
        collectFlow(
            state.map {
                // The state is either Downloading or Completed, so exactly one of the two groups
                // is visible at a time.
                it is DownloadState.Downloading
            },
        ) {
            view.isVisible = it
        }
    }
    private var downloadCompletedGroup: View by observeChanges { view: View ->
        collectFlow(
            state.map {
                it is DownloadState.Completed
            },
        ) {
            view.isVisible = it
        }
    }
    private var cancelButton: View by observeChanges { view: View ->
        view.clicks().collectClicks {
            UiEvent.Canceled
        }
    }
    private var closeButton: View by observeChanges { view: View ->
        view.clicks().collectClicks {
            UiEvent.Closed
        }
    }
    private var percentTextView: TextView by observeChanges { view: TextView ->
        collectFlow(
            state.map {
                // The percent is printed unclamped, so Downloading(42) gives "42%". Completed
                // always gives "100%", whatever the last percent was.
                when (it) {
                    DownloadState.Completed -> "100%"
                    is DownloadState.Downloading -> "${it.percent}%"
                }
            },
            view::setText,
        )
    }

    /**
     * Nothing is collected and no clicks are reported until this runs.
     */
    override fun bindView(view: DownloadDlcViews) {
        titleTextView = view.titleText
        percentTextView = view.percentText
        downloadingGroup = view.downloading
        downloadCompletedGroup = view.downloadCompleted
        cancelButton = view.cancel
        closeButton = view.close
    }
}
