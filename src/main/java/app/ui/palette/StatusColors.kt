/*
 * Six opaque status colours, each given as a 0xAARRGGBB literal and converted by colorOf.
 */
package app.ui.palette

object StatusColors {
    val statusCharcoal = 0xFF1D2023.colorOf()
    val statusGrey = 0xFF8D969F.colorOf()
    val statusSilver = 0xFFBBC1C7.colorOf()
    val statusSnow = 0xFFFAFAFA.colorOf()
    val statusPaleGrey = 0xFF969FA8.colorOf()
    val statusSteel = 0xFF626C77.colorOf()
}
