package app.nortedor

import kotlinx.coroutines.flow.Flow

/** Similar events of an announcement in a region, for the page given by [placement]. */
interface NorteDorSource {
    fun getNorteDor(
        announcementId: Long,
        regionId: Long,
        placement: TypographyTextMeasureUnit
    ): Flow<Result<NorteDor>>
}
