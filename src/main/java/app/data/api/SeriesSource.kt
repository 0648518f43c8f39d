package app.data.api

import app.content.PersonInfo
import app.domain.event.ScheduleItem
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow

/** A person and the events they take part in. */
interface SeriesSource {
    fun getSeries(participantId: Int): Flow<Result<PersonInfo>>

    fun getEpisodes(
        participantId: Int,
        from: ZonedDateTime?,
        to: ZonedDateTime?,
        skip: Int,
        take: Int,
    ): Flow<Result<Pair<List<ScheduleItem>, Boolean>>>
}
