/*
 * Chart colours for light and dark modes given as 0xAARRGGBB literals; a number at the end of a
 * name gives the alpha as a percentage.
 */
package app.ui.palette

object ChartColors {
    val chartLightCrimson = 0xFFFF0032.colorOf()
    val chartLightCharcoal = 0xFF1D2023.colorOf()
    val chartLightMist = 0xFFF2F3F7.colorOf()
    val chartLightSilver50 = 0x80BCC3D0.colorOf()
    val chartLightWhite = 0xFFFFFFFF.colorOf()
    /**
     * Entries ending in Second or Third repeat the value of the entry with the same base name.
     */
    val chartLightCrimsonSecond = 0xFFFF0032.colorOf()
    val chartLightGrey = 0xFF8D969F.colorOf()
    /**
     * Alpha 0x14 is 20 of 255, about 8 percent white.
     */
    val chartLightWhite8 = 0x14FFFFFF.colorOf()
    val chartLightGreySecond = 0xFF8D969F.colorOf()
    val chartDarkCrimson = 0xFFFF0032.colorOf()
    val chartDarkWhite = 0xFFFFFFFF.colorOf()
    val chartDarkSlate35 = 0x597F8C99.colorOf()
    val chartDarkSlate35Second = 0x597F8C99.colorOf()
    val chartDarkSlate35Third = 0x597F8C99.colorOf()
    val chartDarkWhiteSecond = 0xFFFFFFFF.colorOf()
    /**
     * Alpha 0x75 is 117 of 255, about 46 percent.
     */
    val chartDarkWhite46 = 0x75FFFFFF.colorOf()
    val chartDarkWhite8 = 0x14FFFFFF.colorOf()
    val chartDarkSteel = 0xFF636B72.colorOf()
}
