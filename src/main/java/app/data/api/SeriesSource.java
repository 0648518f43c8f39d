package app.data.api;

import java.time.ZonedDateTime;
import java.util.List;

import kotlin.Pair;

import app.content.PersonInfo;
import app.domain.event.ScheduleItem;
import app.result.Result2;

import org.jetbrains.annotations.NotNull;

public interface SeriesSource {
    @NotNull
    O9.g_2<Result2<PersonInfo>> getSeries(int id);

    /**
     * Both ZonedDateTime arguments are unannotated and may be null; the int arguments are
     * primitives and never can be.
     */
    @NotNull
    O9.g_2<Result2<Pair<List<ScheduleItem>, Boolean>>> getEpisodes(
            int seasonId,
            ZonedDateTime episodeId,
            ZonedDateTime callId,
            int progressMap,
            int offsetPaddingTop
    );
}
