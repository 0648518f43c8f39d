package app.meta

/** What may change from event to event, as the auto data collects it: place, network, operator. */
class DynamicData {
    var type: String = ""
    var countryCode: String = ""
    var locality: String = ""
    var fingerprint: String = ""
    var networkType: String = ""
    var ipAddress: String = ""
    var mcc: Int = 0
    var mnc: Int = 0
    var operatorName: String = ""

    /** [resolution] is "HEIGHTxWIDTH"; the network code is MCC and MNC (two digits at least). */
    fun toAppMeta(resolution: String): AppMeta {
        val size = resolution.split("x").map { it.toIntOrNull() ?: 0 }
        return AppMeta(
            fingerprintApp = fingerprint,
            networkCode = if (mcc == 0) "" else "%d%02d".format(mcc, mnc),
            interactionType = type,
            connectionType = networkType,
            appCity = locality,
            countryIso = countryCode,
            operatorName = operatorName,
            deviceIpv6 = ipAddress,
            screenWidth = size.getOrElse(1) { 0 },
            screenHeight = size.getOrElse(0) { 0 },
        )
    }
}
