package ru.telvolin.sso.logger.collectors

import android.os.Build

/** The device's OS version, model and brand. */
internal class DeviceInfoCollector : DataCollector {
    override fun enrich(data: ExtraData) {
        data.os = "Android ${Build.VERSION.RELEASE}"
        data.model = Build.MODEL
        data.brand = Build.BRAND
    }
}
