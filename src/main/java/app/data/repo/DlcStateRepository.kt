/*
 * Stores per-DLC playback and download state in SharedPreferences under four keys that
 * DlcStateKeys builds from the dlcId. findDownload reads a snapshot only when all four keys exist,
 * and updateDownload writes a DlcState back. updateProgress combines the stored snapshot with a
 * new part and position before writing. createDownload only builds an in-memory value, and nothing
 * is stored until that value is passed to updateDownload.
 */
package app.data.repo

import android.content.SharedPreferences
import androidx.core.content.edit
import app.data.api.DownloadDao
import app.domain.event.CompletionStatus
import app.content.DlcState

/**
 * Tracks the state of downloadable content.
 */
internal class DlcStateRepository(private val prefs: SharedPreferences) : DownloadDao {

    override fun findDownload(dlcId: String): DlcState? {

        // A missing key fails check, and reading a key stored with another type throws inside the
        // DlcStatePersisted constructor. runCatching turns both cases into null.
        return runCatching {
            val wasInfoKey = DlcStateKeys.wasInfoPageShownKey(dlcId)
            check(prefs.contains(wasInfoKey))
            val currPartKey = DlcStateKeys.currentPartKey(dlcId)
            check(prefs.contains(currPartKey))
            val playbackKey = DlcStateKeys.playbackPositionKey(dlcId)
            check(prefs.contains(playbackKey))
            val downloadKey = DlcStateKeys.downloadStatusKey(dlcId)
            check(prefs.contains(downloadKey))

            DlcStatePersisted(
                dlcId = dlcId,
                prefs = prefs,
                wasInfoKey = wasInfoKey,
                partKey = currPartKey,
                positionKey = playbackKey,
                statusKey = downloadKey,
            )
        }.getOrNull()
    }

    override fun updateProgress(dlcId: String, part: Int, position: Long) {
        // Without a complete stored record, the update falls back to wasInfoPageShown false and a
        // null status. For example, updateProgress("a", 2, 5000) writes part 2 and position 5000
        // and leaves the status key unwritten.
        val latest = findDownload(dlcId)
        updateDownload(DlcStateUpdate(dlcId, latest, part, position))
    }

    override fun updateDownload(dlcState: DlcState) {
        // commit = false applies the edit asynchronously, so the call returns before the values
        // reach disk. Later reads through the same prefs already see the new values.
        prefs.edit(commit = false) {

            putBoolean(
                DlcStateKeys.wasInfoPageShownKey(dlcState.dlcId),
                dlcState.wasInfoPageShown
            )
            putLong(
                DlcStateKeys.playbackPositionKey(dlcState.dlcId),
                dlcState.playbackPosition
            )
            putInt(
                DlcStateKeys.currentPartKey(dlcState.dlcId),
                dlcState.currentPart
            )
            // A null status leaves any previously stored status in place. If no status was ever
            // stored, findDownload keeps returning null for this id.
            dlcState.downloadStatus?.let {
                putInt(
                    DlcStateKeys.downloadStatusKey(dlcState.dlcId),
                    it.ordinal
                )
            }
        }
    }

    override fun createDownload(
        dlcId: String,
        wasInfoPageShown: Boolean,
        playbackPosition: Long,
        currentPart: Int,
        downloadStatus: CompletionStatus?,
    ): DlcState {
        return DlcStateValue(
            dlcId = dlcId,
            wasInfoPageShown = wasInfoPageShown,
            currentPart = currentPart,
            playbackPosition = playbackPosition,
            downloadStatus = downloadStatus,
        )
    }

    private class DlcStatePersisted(
        override val dlcId: String,
        prefs: SharedPreferences,
        wasInfoKey: String,
        partKey: String,
        positionKey: String,
        statusKey: String,
    ) : DlcState {
        override val wasInfoPageShown: Boolean = prefs.getBoolean(wasInfoKey, false)
        override val currentPart: Int = prefs.getInt(partKey, 0)
        override val playbackPosition: Long = prefs.getLong(positionKey, 0)
        /**
         * Status is stored as its ordinal. The -1 default, or an ordinal past the end of entries,
         * maps to null.
         */
        override val downloadStatus: CompletionStatus? =
            CompletionStatus.entries.getOrNull(prefs.getInt(statusKey, -1))
    }

    private class DlcStateUpdate(
        override val dlcId: String,
        state: DlcState?,
        currentPart: Int,
        playbackPosition: Long,
    ) : DlcState {
        override val wasInfoPageShown: Boolean = state?.wasInfoPageShown ?: false
        override val currentPart: Int = currentPart
        override val playbackPosition: Long = playbackPosition
        override val downloadStatus: CompletionStatus? = state?.downloadStatus
    }

    private class DlcStateValue(
        override val dlcId: String,
        override val wasInfoPageShown: Boolean,
        override val currentPart: Int,
        override val playbackPosition: Long,
        override val downloadStatus: CompletionStatus?,
    ) : DlcState

    companion object DlcStateKeys {
        private const val PREFIX = "dlc_state_"
        /**
         * For dlcId abc this gives dlc_state_abc_was_info_page_shown.
         */
        fun wasInfoPageShownKey(dlcId: String) = "${PREFIX}${dlcId}_was_info_page_shown"
        fun currentPartKey(dlcId: String) = "${PREFIX}${dlcId}_current_part"
        fun playbackPositionKey(dlcId: String) = "${PREFIX}${dlcId}_playback_position"
        fun downloadStatusKey(dlcId: String) = "${PREFIX}${dlcId}_download_status"
    }
}
