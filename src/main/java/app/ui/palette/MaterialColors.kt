/*
 * Converts ARGB literals to Compose Color and defines a palette of grey and hue ramps, plus role
 * names that point back at ramp entries. All the palette objects build their values by calling
 * colorOf on 0xAARRGGBB literals. Role values reuse existing colours instead of defining new ones,
 * so changing a ramp entry also changes every role that reads it.
 */
package app.ui.palette

import androidx.compose.ui.graphics.Color

/** The palette files spell their literals as 0xAARRGGBB.colorOf(). */
internal fun Long.colorOf(): Color = Color(this)

/**
 * This overload is for literals that fit in 32 bits. An opaque literal such as 0xFF000000 is
 * larger than Int.MAX_VALUE, so Kotlin types it as Long and the call takes the Long overload
 * above; 0x661D2023 is an Int and comes here.
 */
internal fun Int.colorOf(): Color = Color(this)

/**
 * Each hue ramp runs Darkest, Dark, base, Light and Lightest; the greys are numbered from grey900,
 * the darkest (1D2023), down to grey200 (F2F3F7).
 */
object MaterialColors {
    val black = 0xFF000000.colorOf()
    val grey900 = 0xFF1D2023.colorOf()
    val grey800 = 0xFF2C3135.colorOf()
    val grey700 = 0xFF434A51.colorOf()
    val grey600 = 0xFF626C77.colorOf()
    val grey500 = 0xFF969FA8.colorOf()
    val grey400 = 0xFFBBC1C7.colorOf()
    val grey300 = 0xFFE2E5EB.colorOf()
    val grey200 = 0xFFF2F3F7.colorOf()
    val white = 0xFFFFFFFF.colorOf()
    val indigoDarkest = 0xFF002094.colorOf()
    val indigoDark = 0xFF003DB7.colorOf()
    val indigo = 0xFF014FCE.colorOf()
    val indigoLight = 0xFF6384E0.colorOf()
    val indigoLightest = 0xFFE7EAFA.colorOf()
    val blueDarkest = 0xFF0048AA.colorOf()
    val blueDark = 0xFF007CFF.colorOf()
    val blue = 0xFF0097FD.colorOf()
    val blueLight = 0xFF45B6FC.colorOf()
    val blueLightest = 0xFFE1F3FE.colorOf()
    val tealDarkest = 0xFF00724D.colorOf()
    val tealDark = 0xFF03A17B.colorOf()
    val teal = 0xFF00C19B.colorOf()
    val tealLight = 0xFF00D9BC.colorOf()
    val tealLightest = 0xFFDFF9F5.colorOf()
    val greenDarkest = 0xFF027722.colorOf()
    val greenDark = 0xFF04AA42.colorOf()
    val green = 0xFF26CD58.colorOf()
    val greenLight = 0xFF74DF8B.colorOf()
    val greenLightest = 0xFFE8FAEB.colorOf()
    val limeDarkest = 0xFF808201.colorOf()
    val limeDark = 0xFFA6C100.colorOf()
    val lime = 0xFFC1EB1D.colorOf()
    val limeLight = 0xFFD3F36B.colorOf()
    val limeLightest = 0xFFF8FEE7.colorOf()
    val yellowDarkest = 0xFFF37F19.colorOf()
    val yellowDark = 0xFFFAC031.colorOf()
    val yellow = 0xFFFBE739.colorOf()
    val yellowLight = 0xFFFDF177.colorOf()
    val yellowLightest = 0xFFFFFDE8.colorOf()
    val orangeDarkest = 0xFFBA360A.colorOf()
    val orangeDark = 0xFFE04A17.colorOf()
    val orange = 0xFFF95721.colorOf()
    val orangeLight = 0xFFFFA080.colorOf()
    val orangeLightest = 0xFFFBE9E7.colorOf()
    val redDarkest = 0xFF8E003F.colorOf()
    val redDark = 0xFFC51345.colorOf()
    val red = 0xFFEA1F49.colorOf()
    val redLight = 0xFFF55F7E.colorOf()
    val redLightest = 0xFFFFE4E9.colorOf()
    val pinkDarkest = 0xFF7F3363.colorOf()
    val pinkDark = 0xFFBB4079.colorOf()
    val pink = 0xFFE54887.colorOf()
    val pinkLight = 0xFFE677AD.colorOf()
    val pinkLightest = 0xFFF9E7F0.colorOf()
    val purpleDarkest = 0xFF471C61.colorOf()
    val purpleDark = 0xFF6D2D79.colorOf()
    val purple = 0xFF883888.colorOf()
    val purpleLight = 0xFFA86EA7.colorOf()
    val purpleLightest = 0xFFF0E7F0.colorOf()
    val crimson = 0xFFFF0032.colorOf()

    // Roles that the screens read, each one a colour above.
    val background = white
    // These roles must stay below the values they copy, because an object's properties are
    // initialised in declaration order; surface and secondaryLightBackground both read grey200.
    val surface = grey200
    val secondaryLightBackground = grey200
    val neutral = grey500
    val defaultIconTint = grey600
    val iconPrimary = grey900
    val onStatusBackground = grey900
    // Holds the same value as blueLight, 0xFF45B6FC.
    val highlight = blueLight
    val success = green
    val successBackground = greenLightest
    val warning = yellowDark
    val warningBackground = yellowLightest
    val error = red
    val errorBackground = redLightest
}
