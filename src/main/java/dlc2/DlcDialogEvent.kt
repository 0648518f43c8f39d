package dlc2

import app.callback.BroadcastEvent

/**
 * How the download sheet ended, sent by its binder (DlcFeatureViewModel) on the event bus and
 * turned into wishes by the card's presenter.
 */
sealed interface DlcDialogEvent : BroadcastEvent {
    /** The download finished and the sheet was closed. */
    object ClosedDownloadDlcDialog : DlcDialogEvent

    /** The customer stopped the download. */
    object CanceledDownloadDlcDialog : DlcDialogEvent

    /** A file could not be downloaded. */
    object ErrorDownloading : DlcDialogEvent
}

/** The sheet's events under the name the module keys their event id by. */
internal typealias DlcEvent = DlcDialogEvent
