package app.data.api;

import java.util.List;

import kotlin.Pair;

import app.content.Event;
import app.content.Filter2;
import app.content.SortOption;
import app.result.Result2;

import org.jetbrains.annotations.NotNull;

public interface CatalogSearch {
    /**
     * Only sortOption may be null. For no filters, pass an empty list rather than null.
     */
    @NotNull
    O9.g_2<Result2<Pair<List<Event>, Boolean>>> searchCatalog(
            @NotNull String query,
            @NotNull List<? extends Filter2> filters,
            int offset,
            int limit,
            SortOption sortOption
    );
}
