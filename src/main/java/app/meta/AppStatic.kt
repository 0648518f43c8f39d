package app.meta

/**
 * What stays the same for an install: advertising ids, device, OS and app versions.
 */
data class AppStatic(
    val ifa: String = "",
    val gaid: String = "",
    val oaid: String = "",
    val waid: String = "",
    val idfv: String = "",
    val fingerprintTests: String = "",
    val deviceManufacturer: String = "",
    val deviceModel: String = "",
    val osName: String = "",
    val osVersion: String = "",
    val applicationId: String = "",
    val appPackageName: String = "",
    val appVersionName: String = "",
    val appInstallationId: String = "",
    val appBuildNumber: String = "",
    val clientVersion: String = "",
) {
    /** The device's id tests (android id, device id, GSF id, media DRM id), kept from event to event. */
    val deviceId get() = fingerprintTests
}
