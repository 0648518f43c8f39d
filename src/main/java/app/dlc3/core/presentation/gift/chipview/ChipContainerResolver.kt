package app.dlc3.core.presentation.gift.chipview

import ru.dortavo.mtsliveapp.R

/** The DLC info card's view ids, as its binding (app.binding.content.ContentBinding) looks them up. */
object ChipContainerResolver {
    @JvmField val iconId = R.id.dlc_info_close
    @JvmField val actionButtonId = R.id.dlc_info_start
    @JvmField val startGuidelineId = R.id.dlc_info_guideline_start
    @JvmField val endGuidelineId = R.id.dlc_info_guideline_end
    @JvmField val badgeImageId = R.id.dlc_info_image
    @JvmField val titleTextId = R.id.dlc_info_title
    @JvmField val subtitleTextId = R.id.dlc_info_text
}
