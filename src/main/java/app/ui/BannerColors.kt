package app.ui

import ru.dortavo.mtsliveapp.R

/** The banner's text colours (BannerColorMapper), under the names the mapper reads. */
object BannerColors {
    val inverted = R.color.banner_text_inverted
    val standard = R.color.banner_text_standard
    val invertedAccent = R.color.banner_accent_inverted
    val standardAccent = R.color.banner_accent_standard
    val tertiaryAccent = R.color.banner_accent_tertiary
}
