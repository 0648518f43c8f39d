package ru.telvolin.sso.logger.collectors

import ru.telvolin.sso.logger.detectors.AppDetector
import ru.telvolin.sso.logger.detectors.DeviceDetector

/** Whether a VPN is up and which network carries the app's traffic. */
internal class SdkMetadataCollector(
    private val deviceDetector: DeviceDetector,
    private val appDetector: AppDetector,
) : DataCollector {
    override fun enrich(data: ExtraData) {
        data.vpn = deviceDetector.isVpn()
        data.networkType = appDetector.networkType()
    }
}
