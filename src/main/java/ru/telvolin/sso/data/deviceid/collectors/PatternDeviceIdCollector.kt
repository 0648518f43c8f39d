/*
 * Sets the builder's ipAddress to the first address, after sorting with RegexOrderComparator, of
 * all up and non-loopback network interfaces. It is an empty string when none are found or the
 * lookup fails.
 */
package ru.telvolin.sso.data.deviceid.collectors

import android.content.Context
import java.net.NetworkInterface
import ru.telvolin.sso.data.deviceid.DeviceIdBuilder

/** The device's IP address: IPv4 addresses of the up interfaces come first. */
class PatternDeviceIdCollector : DeviceIdCollector {
    override fun collect(context: Context, builder: DeviceIdBuilder) {
        // Any exception while listing interfaces, including a null enumeration, gives an empty
        // list.
        val addresses = runCatching {
            NetworkInterface.getNetworkInterfaces().toList()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .mapNotNull { it.hostAddress }
        }.getOrDefault(emptyList())
        builder.ipAddress = addresses.sortedWith(RegexOrderComparator(this)).firstOrNull().orEmpty()
    }

    companion object {
        @JvmField
        val preferredPattern = Regex("\\d{1,3}(\\.\\d{1,3}){3}")
    }
}
