package app.data.api;

import java.util.Collection;
import java.util.List;

import app.content.Selectable;

import org.jetbrains.annotations.NotNull;

public interface FavoritesSource {
    Object getFavorites(
            @NotNull String userId,
            @NotNull k8.b_2<? super List<Selectable>> continuation
    );

    /**
     * The strings collection must be non-null; pass an empty collection rather than null.
     */
    Object filterItems(
            @NotNull String userId,
            @NotNull Collection<String> strings,
            @NotNull k8.b_2<? super List<Selectable>> continuation
    );
}
