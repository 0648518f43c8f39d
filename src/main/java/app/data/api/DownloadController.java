package app.data.api;

import kotlin.Unit;

import app.result.Result2;

import org.jetbrains.annotations.NotNull;

public interface DownloadController {
    void cancel(long id);

    void setPaused(long id, boolean paused);

    /**
     * Returns a boxed Boolean, so check for null before unboxing it.
     */
    Boolean isDownloaded(long id);

    @NotNull
    O9.g_2<Result2<Unit>> observeProgress(long id);
}
