package app.data.api;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface SyncWorker {
    void cancelSync();

    /**
     * The seasonId must be non-null; completion is signalled through the Unit continuation.
     */
    Object syncData(@NotNull String seasonId, @NotNull k8.b_2<? super Unit> continuation);
}
