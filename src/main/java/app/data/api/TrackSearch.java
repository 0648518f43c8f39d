package app.data.api;

import java.util.List;

import kotlin.Pair;

import app.content.EventStatus;
import app.domain.event.ScheduleItem;
import app.result.Result2;

import org.jetbrains.annotations.NotNull;

public interface TrackSearch {
    /**
     * Each emission is a Result2 wrapping a list of items paired with a Boolean.
     */
    @NotNull
    O9.g_2<Result2<Pair<List<ScheduleItem>, Boolean>>> loadTracks(
            long id,
            int offset,
            int limit,
            @NotNull EventStatus episodeId,
            @NotNull String callId
    );
}
