/*
 * Light and dark base colours given as 0xAARRGGBB literals; a number at the end of a name matches
 * the alpha byte as a percentage of 255.
 */
package app.ui.palette

object BaseColors {
    val baseLightWhite = 0xFFFFFFFF.colorOf()
    /**
     * Entries ending in Second, Third or Fourth repeat the value of the earlier entry with the
     * same base name.
     */
    val baseLightWhiteSecond = 0xFFFFFFFF.colorOf()
    val baseLightWhiteThird = 0xFFFFFFFF.colorOf()
    /**
     * Alpha 0x80 is 128 of 255, about 50 percent, over the RGB value BCC3D0.
     */
    val baseLightSilver50 = 0x80BCC3D0.colorOf()
    val baseLightMist = 0xFFF2F3F7.colorOf()
    val baseLightWhiteFourth = 0xFFFFFFFF.colorOf()
    val baseLightCharcoal = 0xFF1D2023.colorOf()
    /**
     * 0x661D2023 fits in an Int, so this call takes the Int overload of colorOf; alpha 0x66 is 102
     * of 255, about 40 percent.
     */
    val baseLightCharcoal40 = 0x661D2023.colorOf()
    val baseLightSilver25 = 0x40BCC3D0.colorOf()
    val baseLightMistSecond = 0xFFF2F3F7.colorOf()
    /**
     * Alpha 0xE0 is 224 of 255, about 88 percent white.
     */
    val baseLightWhite88 = 0xE0FFFFFF.colorOf()
    val baseLightOffWhite = 0xFFF8F8FB.colorOf()
    val baseLightSilver25Second = 0x40BCC3D0.colorOf()
    val baseLightCharcoal40Second = 0x661D2023.colorOf()
    val baseDarkBlack = 0xFF000000.colorOf()
    val baseDarkCharcoal = 0xFF1D2023.colorOf()
    val baseDarkGraphite = 0xFF2C3135.colorOf()
    val baseDarkSlate35 = 0x597F8C99.colorOf()
    val baseDarkSteel25 = 0x40626C77.colorOf()
    val baseDarkSteel25Second = 0x40626C77.colorOf()
    val baseDarkWhite = 0xFFFFFFFF.colorOf()
    val baseDarkCharcoal90 = 0xE61D2023.colorOf()
    val baseDarkMist20 = 0x33F2F3F7.colorOf()
    val baseDarkBlackSecond = 0xFF000000.colorOf()
    val baseDarkBlack70 = 0xB3000000.colorOf()
    val baseDarkSteel15 = 0x26626C77.colorOf()
    val baseDarkSlate10 = 0x1A7F8C99.colorOf()
    val baseDarkBlack64 = 0xA3000000.colorOf()
}
