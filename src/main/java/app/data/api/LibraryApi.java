package app.data.api;

import java.time.ZonedDateTime;
import java.util.List;

import kotlin.Pair;

import app.content.Event;
import app.content.NearVenue;
import app.content.Venue;
import app.content.VenueRecord;
import app.domain.event.ScheduleItem;
import app.result.Result2;

import org.jetbrains.annotations.NotNull;

public interface LibraryApi {
    /**
     * The Venue arrives only through the continuation, and the id must be non-null.
     */
    Object getProfile(
            @NotNull String id,
            @NotNull k8.b_2<? super Venue> continuation
    );

    /**
     * Both ZonedDateTime arguments are unannotated and may be null; the int arguments are
     * primitives and never can be.
     */
    @NotNull
    O9.g_2<Result2<Pair<List<Event>, Boolean>>> searchAll(
            int id,
            ZonedDateTime query,
            ZonedDateTime offset,
            int i,
            int limit
    );

    /**
     * Runs without a continuation, and its result carries no annotation, so it may be null.
     */
    VenueRecord getSettings(@NotNull String query);

    @NotNull
    O9.g_2<Result2<NearVenue>> getPlaylists(int id);

    /**
     * Both ZonedDateTime arguments may be null, while trackId and reason must be non-null.
     */
    @NotNull
    O9.g_2<Result2<Pair<List<ScheduleItem>, Boolean>>> searchHistory(
            @NotNull String trackId,
            @NotNull String reason,
            ZonedDateTime eventId,
            ZonedDateTime episodeId,
            int offset,
            int list
    );

    void clearCache();

    void savePlaylist(@NotNull NearVenue venue);
}
