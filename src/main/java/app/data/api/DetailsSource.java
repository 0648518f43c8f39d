package app.data.api;

import app.content.PromoPageModel;

import org.jetbrains.annotations.NotNull;

public interface DetailsSource {
    /**
     * The id must be non-null; the typed model arrives only through the continuation.
     */
    Object fetchDetails(@NotNull String id, @NotNull k8.b_2<? super PromoPageModel> continuation);
}
