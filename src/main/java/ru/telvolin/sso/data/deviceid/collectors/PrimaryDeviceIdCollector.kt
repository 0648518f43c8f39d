package ru.telvolin.sso.data.deviceid.collectors

import android.content.Context
import android.os.Build
import ru.telvolin.sso.data.deviceid.DeviceIdBuilder

/** The platform, the device's maker and model, its OS and the SDK version. */
class PrimaryDeviceIdCollector : DeviceIdCollector {
    override fun collect(context: Context, builder: DeviceIdBuilder) {
        builder.platform = "Android"
        builder.vendor = Build.MANUFACTURER.orEmpty()
        builder.model = Build.MODEL.orEmpty()
        builder.name = Build.DEVICE.orEmpty()
        builder.osVersion = Build.VERSION.RELEASE
        builder.version = "5.10.0"
    }
}
