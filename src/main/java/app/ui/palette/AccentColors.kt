/*
 * Accent colours given as 0xAARRGGBB literals and turned into Color through colorOf; every entry
 * has alpha 0xFF, so all are fully opaque.
 */
package app.ui.palette

object AccentColors {
    val accentBlue = 0xFF007CFF.colorOf()
    val accentGreen = 0xFF26CD58.colorOf()
    val accentYellow = 0xFFFAC031.colorOf()
    val accentOrange = 0xFFF95721.colorOf()
    val accentRed = 0xFFFF0032.colorOf()
    /**
     * Each name ending in Second holds the same value as the entry with the same base name; for
     * example, accentRedSecond and accentRed are both 0xFFFF0032.
     */
    val accentRedSecond = 0xFFFF0032.colorOf()
    val accentLightBlue = 0xFF45B6FC.colorOf()
    val accentLightGreen = 0xFF74DF8B.colorOf()
    val accentLightYellow = 0xFFFAD67D.colorOf()
    val accentLightOrange = 0xFFFA8A64.colorOf()
    val accentLightBlueSecond = 0xFF45B6FC.colorOf()
    val accentLightGreenSecond = 0xFF74DF8B.colorOf()
    val accentLightYellowSecond = 0xFFFAD67D.colorOf()
    val accentLightOrangeSecond = 0xFFFA8A64.colorOf()
    val accentBlueSecond = 0xFF007CFF.colorOf()
    val accentGreenSecond = 0xFF26CD58.colorOf()
    val accentYellowSecond = 0xFFFAC031.colorOf()
    val accentOrangeSecond = 0xFFF95721.colorOf()
}
