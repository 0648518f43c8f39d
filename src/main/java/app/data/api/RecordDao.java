package app.data.api;

import java.util.List;

import app.content.Dlc;

import org.jetbrains.annotations.NotNull;

public interface RecordDao {
    Object getAllRecords(@NotNull k8.b_2<? super List<? extends Dlc>> continuation);

    Object findRecord(@NotNull String id, @NotNull k8.b_2<? super Dlc> continuation);

    /**
     * This is the only call here that runs without a continuation.
     */
    void deleteRecord(@NotNull String id);

    /**
     * Only query is unannotated, so unlike id in the other calls it may be null.
     */
    Object queryRecords(String query, @NotNull k8.b_2<? super List<? extends Dlc>> continuation);

    Object getRecord(@NotNull String id, @NotNull k8.b_2<? super Dlc> continuation);

    Object updateRecord(@NotNull String id, @NotNull k8.b_2<? super Dlc> continuation);
}
