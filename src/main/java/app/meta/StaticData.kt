/*
 * Holds the install-level values that the auto data collects, and converts them into AppStatic.
 */
package app.meta

/** What stays the same for an install, as the auto data collects it. */
data class StaticData(
    val advertisingId: String,
    val manufacturer: String,
    val model: String,
    val platform: String,
    val partnerApiVersion: String,
    val partnerOsVersion: String,
    val partnerPackageName: String,
    val appPackageName: String,
    val appVersion: String?,
    val sdkVersion: String,
    val installId: String,
    val deviceId: String,
) {
    /**
     * The app set id arrives separately and fills idfv. The partner API version becomes the build
     * number, the platform becomes the OS name, and a null app version becomes empty. ifa, oaid
     * and waid keep AppStatic's defaults.
     */
    fun toAppStatic(appSetId: String) = AppStatic(
        gaid = advertisingId,
        idfv = appSetId,
        fingerprintTests = deviceId,
        deviceManufacturer = manufacturer,
        deviceModel = model,
        osName = platform,
        osVersion = partnerOsVersion,
        applicationId = partnerPackageName,
        appPackageName = appPackageName,
        appVersionName = appVersion.orEmpty(),
        appInstallationId = installId,
        appBuildNumber = partnerApiVersion,
        clientVersion = sdkVersion,
    )
}
