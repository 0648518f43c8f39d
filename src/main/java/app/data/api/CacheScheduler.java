package app.data.api;

import java.time.ZonedDateTime;
import java.util.List;

import app.content.DlcMedia;

import org.jetbrains.annotations.NotNull;

public interface CacheScheduler {
    void removeCache(@NotNull String url);

    @NotNull
    O9.g_2<DlcMedia> observeSchedules(@NotNull List<? extends DlcMedia> list);

    /**
     * Neither parameter is annotated, so the bridge below may pass null for either one.
     */
    void scheduleCacheRemoving(
            String url,
            ZonedDateTime scheduledTime
    );

    /**
     * Default-argument bridge: each set bit of mask replaces the matching argument with null.
     */
    static void scheduleCacheRemoving$default(
            CacheScheduler scheduler,
            String url,
            ZonedDateTime scheduledTime,
            int mask,
            Object handler
    ) {
        // A non-null handler marks a super call, which this bridge cannot serve, so it fails at
        // once.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: scheduleCacheRemoving");
        }
        // Bit 1 nulls url and bit 2 nulls scheduledTime; mask 3 passes both as null, and mask 0
        // passes both unchanged.
        if ((mask & 1) != 0) {
            url = null;
        }
        if ((mask & 2) != 0) {
            scheduledTime = null;
        }
        scheduler.scheduleCacheRemoving(url, scheduledTime);
    }
}
