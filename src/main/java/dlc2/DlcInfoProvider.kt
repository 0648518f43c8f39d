/*
 * Builds a DlcState for one DLC by combining its stored download record with the media items found
 * for it, then writes that combined state back through the download DAO before returning it. The
 * shown flags and positions come from the stored record. The completion status is derived from how
 * many of the media items pass filterExisting.
 */
package dlc2

import app.content.DlcMedia
import app.content.DlcState
import app.data.api.DownloadDao
import app.data.api.ItemStore
import app.data.api.filterExisting
import app.domain.event.CompletionStatus

class DlcInfoProvider(
    private val dlcStateRepo: DownloadDao,
    private val dlcMediaRepo: ItemStore
) {
    fun loadDlcInfo(dlcId: String): DlcState {
        val mediaList = dlcMediaRepo.findItems(dlcId)
        return DlcInfo(
            dlcId,
            dlcStateRepo.findDownload(dlcId),
            mediaList
        ).also(dlcStateRepo::updateDownload)
    }

    private class DlcInfo(
        override val dlcId: String,
        downloadState: DlcState?,
        mediaList: List<DlcMedia>
    ) : DlcState {
        /**
         * Without a stored record: info page not shown, part 0, position 0.
         */
        override val wasInfoPageShown = downloadState?.wasInfoPageShown ?: false
        override val currentPart = downloadState?.currentPart ?: 0
        override val playbackPosition = downloadState?.playbackPosition ?: 0L
        override val downloadStatus = when {
            // Example: with 3 items of which 2 pass filterExisting, the status is Partial. With 0
            // items, or none passing, it is Not. With all 3 passing, it is Completed.
            mediaList.isEmpty() || mediaList.filterExisting().isEmpty() -> CompletionStatus.Not
            mediaList.filterExisting().size < mediaList.size -> CompletionStatus.Partial
            else -> CompletionStatus.Completed
        }
    }
}
