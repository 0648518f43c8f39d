/*
 * Light and dark theme colours given as 0xAARRGGBB literals; every entry except themeDarkWhite46
 * has alpha 0xFF.
 */
package app.ui.palette

object ThemeColors {
    val themeLightBlack = 0xFF000000.colorOf()
    val themeLightCharcoal = 0xFF1D2023.colorOf()
    val themeLightSteel = 0xFF626C77.colorOf()
    val themeLightPaleGrey = 0xFF969FA8.colorOf()
    val themeLightSnow = 0xFFFAFAFA.colorOf()
    val themeLightGreen = 0xFF12B23F.colorOf()
    val themeLightOrange = 0xFFD8400C.colorOf()
    val themeLightBlue = 0xFF0070E5.colorOf()
    val themeLightSky = 0xFF45B6FC.colorOf()
    /**
     * Holds the same value as themeLightSteel; names ending in Second repeat an earlier entry.
     */
    val themeLightSteelSecond = 0xFF626C77.colorOf()
    val themeLightPurple = 0xFF883888.colorOf()
    val themeLightSlate = 0xFF6E7782.colorOf()
    val themeDarkWhite = 0xFFFFFFFF.colorOf()
    val themeDarkSnow = 0xFFFAFAFA.colorOf()
    val themeDarkPaleGrey = 0xFF969FA8.colorOf()
    val themeDarkSteel = 0xFF626C77.colorOf()
    val themeDarkCharcoal = 0xFF1D2023.colorOf()
    val themeDarkGreen = 0xFF74DF8B.colorOf()
    val themeDarkOrange = 0xFFFFA080.colorOf()
    val themeDarkSky = 0xFF45B6FC.colorOf()
    val themeDarkBlue = 0xFF0070E5.colorOf()
    val themeDarkPaleGreySecond = 0xFF969FA8.colorOf()
    val themeDarkPurple = 0xFFB767B7.colorOf()
    /**
     * Alpha 0x76 is 118 of 255, about 46 percent; the literal is below Int.MAX_VALUE, so the Int
     * overload of colorOf builds it.
     */
    val themeDarkWhite46 = 0x76FFFFFF.colorOf()

    /** Text on an accent-coloured surface. */
    val textOnAccent = themeDarkWhite
}
