/*
 * Converts between the protobuf messages in metrics.event and the app.meta models in both
 * directions. On the read path, parseRequest turns bytes into an EventEnvelope, and toMessageModel
 * builds an Event from its event and metadata parts, descending into session, dynamic and static
 * app info, and the details map. On the write path, toRequestProto wraps each EmitterEvent's Event
 * in an envelope through the builder functions. Only the details map changes shape: typed
 * EventValue entries become plain Kotlin values and are typed again on the way back.
 */
package app.convert

import app.emitter3.EmitterEvent
import app.meta.AppMeta
import app.meta.AppStatic
import app.meta.Event
import app.meta.InternalMeta
import app.meta.InternalMetaSession
import app.meta.ReportMeta
import metrics.event.AppDynamicInfo
import metrics.event.AppStaticInfo
import metrics.event.EventDetails
import metrics.event.EventEnvelope
import metrics.event.EventRequest
import metrics.event.EventValue
import metrics.event.MetricEvent
import metrics.event.MetricMetadata
import metrics.event.NullValueType
import metrics.event.SessionInfo

/**
 * Arguments are positional, so this order must match the AppMeta constructor.
 */
internal fun AppDynamicInfo.toAppMeta() = AppMeta(
    maFingerprintApp,
    maNetworkCode,
    maInteractionType,
    maConnectionType,
    maAppCity,
    maCountryIso,
    maOperatorName,
    maDeviceIpv6,
    maScreenWidth,
    maScreenHeight
)

internal fun AppStaticInfo.toAppStatic() = AppStatic(
    maIfa,
    maGaid,
    maOaid,
    maWaid,
    maIdfv,
    maFingerprintTests,
    maDeviceManufacturer,
    maDeviceModel,
    maOsName,
    maOsVersion,
    maApplicationId,
    maAppPackageName,
    maAppVersionName,
    maAppInstallationId,
    maAppBuildNumber,
    maClientVersion,
)

/**
 * contentObject becomes a HashMap here, so the model holds plain values rather than EventValue
 * messages.
 */
internal fun MetricEvent.toEventModel() = ReportMeta(
    maTimestamp,
    maEvent,
    maEventType,
    maTitle,
    maCrossLink,
    stackTrace,
    contentObject.toEventDetails(),
)

internal fun MetricMetadata.toMetaModel() = InternalMeta(
    maClientId,
    maTimestamp,
    maSr,
    maLanguage,
    metaSession.toSessionModel(),
    appMeta.toAppMeta(),
    appStatic.toAppStatic()
)

internal fun SessionInfo.toSessionModel() = InternalMetaSession(
    maSid,
    maMessageCount,
    maSessionCount,
    maDevSessionCount
)

internal fun EventEnvelope.toMessageModel() = Event(
    mmEvent.toEventModel(),
    mmMeta.toMetaModel()
)

/**
 * Adds one envelope per EmitterEvent, in list order. An empty list yields a request with no
 * events.
 */
internal fun List<EmitterEvent>.toRequestProto(): EventRequest {
    val eventRequest = EventRequest.newBuilder()
    this.forEach { eventSource ->
        eventRequest.addEvent(eventSource.event.toRequestBuilder())
    }
    return eventRequest.build()
}

/**
 * The first matching has-check wins, in this order: null, string, long, bool, double.
 */
private fun EventDetails.toEventDetails(): HashMap<String, Any?> {
    val details = HashMap<String, Any?>()
    mapOfValuesMap.forEach { (key, value) ->
        // a value with no recognised type is stored as Unit
        val detail = when {
            value.hasNullValue() -> {
                null
            }
            value.hasString() -> {
                value.string
            }
            value.hasLong() -> {
                value.long
            }
            value.hasBool() -> {
                value.bool
            }
            value.hasDouble() -> {
                value.double
            }
            else -> {}
        }
        // A null-typed entry is still stored under its key, so containsKey tells it apart from a
        // key that was never sent.
        details[key] = detail
    }

    return details
}

/**
 * Malformed bytes make protobuf's parseFrom throw instead of returning a partial envelope.
 */
internal fun ByteArray.parseRequest(): EventEnvelope {
    return EventEnvelope.parseFrom(this)
}

/**
 * Returns a built message, while the sibling functions return builders. The generated setters
 * accept either form for nested fields.
 */
internal fun AppMeta.toAppMetaProto(): AppDynamicInfo {
    return AppDynamicInfo.newBuilder()
        .setMaFingerprintApp(fingerprintApp)
        .setMaNetworkCode(networkCode)
        .setMaInteractionType(interactionType)
        .setMaConnectionType(connectionType)
        .setMaAppCity(appCity)
        .setMaCountryIso(countryIso)
        .setMaOperatorName(operatorName)
        .setMaDeviceIpv6(deviceIpv6)
        .setMaScreenWidth(screenWidth)
        .setMaScreenHeight(screenHeight)
        .build()
}

internal fun AppStatic.toAppStaticBuilder(): AppStaticInfo.Builder {
    return AppStaticInfo.newBuilder()
        .setMaAppPackageName(appPackageName)
        .setMaOsVersion(osVersion)
        .setMaAppVersionName(appVersionName)
        .setMaClientVersion(clientVersion)
        .setMaApplicationId(applicationId)
        .setMaOsName(osName)
        .setMaDeviceManufacturer(deviceManufacturer)
        .setMaDeviceModel(deviceModel)
        .setMaAppInstallationId(appInstallationId)
        .setMaAppBuildNumber(appBuildNumber)
        .setMaIdfv(idfv)
        .setMaOaid(oaid)
        .setMaWaid(waid)
        .setMaGaid(gaid)
        .setMaIfa(ifa)
        .setMaFingerprintTests(fingerprintTests)
}

internal fun InternalMetaSession.toSessionBuilder(): SessionInfo.Builder {
    return SessionInfo.newBuilder()
        .setMaSid(sessionId)
        .setMaMessageCount(messageCount)
        .setMaSessionCount(sessionCount)
        .setMaDevSessionCount(devSessionCount)
}

/**
 * details goes through toContentBuilder, which keeps only entries whose values have a supported
 * type.
 */
internal fun ReportMeta.toEventBuilder(): MetricEvent.Builder {
    return MetricEvent.newBuilder()
        .setMaTimestamp(timestamp)
        .setMaEvent(event)
        .setMaEventType(eventType)
        .setMaTitle(title)
        .setMaCrossLink(crossLink)
        .setStackTrace(stackTrace)
        .setContentObject(details.toContentBuilder())
}

internal fun InternalMeta.toMetaBuilder(): MetricMetadata.Builder {
    return MetricMetadata.newBuilder()
        .setMaClientId(clientId)
        .setMaTimestamp(timestamp)
        .setMaSr(serverRegion)
        .setMaLanguage(language)
        .setMetaSession(session.toSessionBuilder())
        .setAppMeta(appMeta.toAppMetaProto())
        .setAppStatic(appStatic.toAppStaticBuilder())
}

/**
 * The inverse of toMessageModel: the model's metadata and report become the envelope's two parts.
 */
internal fun Event.toRequestBuilder(): EventEnvelope.Builder {
    return EventEnvelope.newBuilder()
        .setMmMeta(internalMeta.toMetaBuilder())
        .setMmEvent(reportMeta.toEventBuilder())
}

/**
 * Int is widened to Long, so an Int 5 written here is read back by toEventDetails as the Long 5L.
 * The Unit that toEventDetails stores for unrecognised values matches no branch and is dropped.
 */
private fun Map<String, Any?>.toContentBuilder() : EventDetails.Builder {
    val detailsBuilder = EventDetails.newBuilder()
    this.forEach { (key, value) ->
        // values of any other type are left out
        when (value) {
            null -> detailsBuilder.putMapOfValues(key, nullValue())
            is String -> detailsBuilder.putMapOfValues(key, stringValue(value))
            is Long -> detailsBuilder.putMapOfValues(key, longValue(value))
            is Int -> detailsBuilder.putMapOfValues(key, longValue(value.toLong()))
            is Boolean -> detailsBuilder.putMapOfValues(key, boolValue(value))
            is Double -> detailsBuilder.putMapOfValues(key, doubleValue(value))
        }
    }

    return detailsBuilder
}

private fun boolValue(value: Boolean): EventValue {
    return EventValue.newBuilder().setBool(value).build()
}

private fun doubleValue(value: Double): EventValue {
    return EventValue.newBuilder().setDouble(value).build()
}

private fun longValue(value: Long): EventValue {
    return EventValue.newBuilder().setLong(value).build()
}

/**
 * Null is sent as an explicit NULL_VALUE, so hasNullValue is true on read and the key survives as
 * a null entry.
 */
private fun nullValue(): EventValue {
    return EventValue.newBuilder().setNullValue(NullValueType.NULL_VALUE).build()
}

private fun stringValue(value: String): EventValue {
    return EventValue.newBuilder().setString(value).build()
}
