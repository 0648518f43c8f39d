package app.content

import app.domain.event.CompletionStatus

/** How far the customer got with an audio guide. */
interface DlcState {
    val dlcId: String
    val wasInfoPageShown: Boolean
    val currentPart: Int
    val playbackPosition: Long
    val downloadStatus: CompletionStatus?
}
