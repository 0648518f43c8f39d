/*
 * Declares storage of download records keyed by string id: create a DlcState, look one up (not
 * marked non-null, unlike create), write it back, and update progress counts.
 */
package app.data.api;

import app.content.DlcState;
import app.domain.event.CompletionStatus;

import org.jetbrains.annotations.NotNull;

public interface DownloadDao {
    void updateProgress(@NotNull String id, int occupied, long amount);

    @NotNull
    DlcState createDownload(@NotNull String id, boolean refreshing, long name, int weight, CompletionStatus season);

    DlcState findDownload(@NotNull String id);

    void updateDownload(@NotNull DlcState episodeList);
}
