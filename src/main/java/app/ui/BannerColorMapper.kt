/*
 * Picks text and accent color values for a banner from its type and background state. Text color
 * depends only on whether the background is INVERTED.
 */
package app.ui

import app.ui.BannerColors as ColorRes
import app.ui.model.BannerType

data class BannerColorMapper(
    val bannerType: BannerType,
    val backgroundState: BackgroundState,
) {
    /**
     * Computed once at construction from the two constructor values.
     */
    val textColor: Int = when (bannerType) {
        BannerType.PRIMARY -> when (backgroundState) {
            BackgroundState.INVERTED -> ColorRes.inverted
            else -> ColorRes.standard
        }
        BannerType.SECONDARY -> when (backgroundState) {
            BackgroundState.INVERTED -> ColorRes.inverted
            else -> ColorRes.standard
        }
        BannerType.TERTIARY -> when (backgroundState) {
            BackgroundState.INVERTED -> ColorRes.inverted
            else -> ColorRes.standard
        }
    }

    /**
     * PRIMARY and SECONDARY follow the same INVERTED rule as text color; TERTIARY differs.
     */
    val accentColor: Int = when (bannerType) {
        BannerType.PRIMARY -> when (backgroundState) {
            BackgroundState.INVERTED -> ColorRes.invertedAccent
            else -> ColorRes.standardAccent
        }
        BannerType.SECONDARY -> when (backgroundState) {
            BackgroundState.INVERTED -> ColorRes.invertedAccent
            else -> ColorRes.standardAccent
        }
        // TERTIARY uses plain inverted, not invertedAccent, on INVERTED; on WHITE or GREY it gets
        // tertiaryAccent.
        BannerType.TERTIARY -> when (backgroundState) {
            BackgroundState.INVERTED -> ColorRes.inverted
            else -> ColorRes.tertiaryAccent
        }
    }
}
