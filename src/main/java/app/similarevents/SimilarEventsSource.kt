package app.similarevents

import kotlinx.coroutines.flow.Flow

/** Similar events of an announcement in a region, for the page given by [placement]. */
interface SimilarEventsSource {
    fun getSimilarEvents(
        announcementId: Long,
        regionId: Long,
        placement: TypographyTextMeasureUnit
    ): Flow<Result<SimilarEvents>>
}
