/*
 * Re-exports the Banner styleable array and its attribute indexes under short names, so code
 * reading Banner attributes indexes the typed array with these.
 */
package ru.telvolin.design

import ru.dortavo.mtsliveapp.R

/** The Banner's attributes (declare-styleable Banner) under the names Banner reads. */
object BannerStyleable {
    /**
     * Pass this array to obtainStyledAttributes; each constant below is an index into the
     * resulting typed array.
     */
    val Banner: IntArray = R.styleable.Banner
    const val BackgroundState = R.styleable.Banner_backgroundState
    const val Type = R.styleable.Banner_bannerType
    const val Title = R.styleable.Banner_bannerTitle
    const val Text = R.styleable.Banner_bannerText
    const val EllipsizeText = R.styleable.Banner_bannerEllipsizeText
    const val CompactView = R.styleable.Banner_bannerCompactView
    const val Buttons = R.styleable.Banner_bannerButtons
    const val PositiveButtonText = R.styleable.Banner_bannerPositiveButtonText
    const val NegativeButtonText = R.styleable.Banner_bannerNegativeButtonText
    const val InfoIcon = R.styleable.Banner_bannerInfoIcon
}
