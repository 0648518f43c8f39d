package ru.telvolin.sso.data.deviceid.collectors

import android.content.Context
import ru.telvolin.sso.data.deviceid.DeviceIdBuilder

/** Fills part of a DeviceId. */
interface DeviceIdCollector {
    fun collect(context: Context, builder: DeviceIdBuilder)
}
