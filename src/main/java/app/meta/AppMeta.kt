package app.meta

/**
 * What may change between events: device fingerprint, network, location and screen.
 */
data class AppMeta(
    val fingerprintApp: String = "",
    val networkCode: String = "",
    val interactionType: String = "",
    val connectionType: String = "",
    val appCity: String = "",
    val countryIso: String = "",
    val operatorName: String = "",
    val deviceIpv6: String = "",
    val screenWidth: Int = 0,
    val screenHeight: Int = 0,
)
