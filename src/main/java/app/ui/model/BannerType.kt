package app.ui.model

import ru.dortavo.mtsliveapp.R

/**
 * The banner's kinds (ru.telvolin.design.Banner): a card with title and buttons, a tappable
 * strip with an exit icon, and a plain note. Saved and read from attributes by ordinal.
 * @property cornerRadiusRes the card's corner radius (also its elevation), a dimension resource.
 */
enum class BannerType(val cornerRadiusRes: Int) {
    PRIMARY(R.dimen.banner_corner_radius_primary),
    SECONDARY(R.dimen.banner_corner_radius_secondary),
    TERTIARY(R.dimen.banner_corner_radius_tertiary);

    companion object {
        /** Unknown ordinals fall back to PRIMARY. */
        fun lookup(value: Int): BannerType = entries.getOrElse(value) { PRIMARY }
    }
}
