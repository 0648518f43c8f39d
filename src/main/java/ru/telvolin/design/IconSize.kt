/*
 * Two icon sizes, each pairing dimension resource ids for height and top padding; an unknown
 * ordinal falls back to LARGE.
 */
package ru.telvolin.design

import ru.dortavo.mtsliveapp.R.dimen as DimenResIds
enum class IconSize(internal val height: Int, internal val paddingTop: Int) {
    LARGE(DimenResIds.largeHeight, DimenResIds.largePaddingTop),
    MEDIUM(DimenResIds.mediumHeight, DimenResIds.mediumPaddingTop);

    companion object {
        internal fun fromOrdinal(ordinal: Int): IconSize {
            return entries.firstOrNull {
                it.ordinal == ordinal
            } ?: LARGE
        }
    }
}
