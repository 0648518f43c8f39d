package ru.telvolin.sso.data.deviceid.collectors

import android.content.Context
import ru.telvolin.sso.data.deviceid.DeviceIdBuilder

/** The HTTP user agent, and "unknown" for what the other collectors left empty. */
class FallbackDeviceIdCollector : DeviceIdCollector {
    override fun collect(context: Context, builder: DeviceIdBuilder) {
        builder.useragent = System.getProperty("http.agent").orEmpty()
        if (builder.vendor.isEmpty()) builder.vendor = "unknown"
        if (builder.model.isEmpty()) builder.model = "unknown"
    }
}
