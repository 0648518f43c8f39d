/*
 * Builds, restores and refreshes DeviceId values. create fills a builder with a random UUID and
 * lets each registered collector add its fields. decodeDeviceId reverses DeviceId.encode and logs
 * failures. withCurrentVersion copies an existing id with only the version replaced.
 */
package ru.telvolin.sso.data.deviceid

import android.content.Context
import com.google.gson.Gson
import java.util.UUID
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.utils.MiscUtils

/**
 * Фабрика DeviceId
 */
object DeviceIdFactory {

    /**
     * Собираем новый DeviceId с помощью коллекторов
     */
    fun create(context: Context): DeviceId {
        val collectors = DeviceIdCollectors.collectors
        val builder = DeviceIdBuilder()
        // The UUID is set before the collectors run, so a collector can still overwrite it.
        builder.uuid = UUID.randomUUID().toString()
        // Collectors run in list order, and when two set the same field the later one wins.
        for (collector in collectors) {
            collector.collect(context, builder)
        }
        return DeviceId(
            builder.uuid,
            builder.platform,
            builder.vendor,
            builder.model,
            builder.name,
            builder.ipAddress,
            builder.timeZone,
            builder.language,
            builder.useragent,
            builder.version,
            builder.screen,
            builder.osVersion
        )
    }

    /**
     * Создаем из Base64
     */
    fun decodeDeviceId(data: String): DeviceId? {
        // Empty input returns null without logging; any other bad input reaches the catch block.
        if (data.isEmpty()) return null

        try {
            val json = with(MiscUtils) { data.base64Decode() }
            // Gson fills fields by reflection, so a missing key can leave a non-null Kotlin
            // property holding null.
            return Gson().fromJson(json, DeviceId::class.java)
        } catch (e: Exception) {
            ServiceLocator.logger?.log(
                SSOLog.Error(
                    message = "Can't decode base64",
                    category = SSOLogCategory.SYSTEM,
                    e = e,
                )
            )
            return null
        }
    }

    fun withCurrentVersion(oldDeviceId: DeviceId): DeviceId {
        val collectors = DeviceIdCollectors.collectors
        // Every field except version is copied from the old id, so the uuid is kept; version is
        // set to the fixed string below.
        return DeviceId(
            uuid = oldDeviceId.uuid,
            platform = oldDeviceId.platform,
            vendor = oldDeviceId.vendor,
            model = oldDeviceId.model,
            name = oldDeviceId.name,
            useragent = oldDeviceId.useragent,
            ipAddress = oldDeviceId.ipAddress,
            timeZone = oldDeviceId.timeZone,
            language = oldDeviceId.language,
            screen = oldDeviceId.screen,
            osVersion = oldDeviceId.osVersion,
            version = "5.10.0"
        )
    }
}
