/*
 * Builds the metadata attached to each outgoing Event. handleEvent replaces the event's meta with
 * an InternalMeta assembled from a dynamic part (location, address, device fingerprint, network
 * type, local IPv6 address, mobile operator) and a static part (advertising ID, device and package
 * details, install ID). The assembly steps run on dispatchers.dispatcher, and callback-based
 * platform and library APIs are bridged into suspend functions that mostly resume with null on
 * failure, so a missing value becomes an empty string or zero instead of an error. Location is
 * cached in lastLocation for five minutes, with writes guarded by cacheMutex. fetchName returns
 * the WebView default user agent and fetchToken a string of four device identifiers.
 */
package app.autodata

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.view.WindowInsets
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import app.buildconfig.DeviceInfo
import app.buildconfig.manufacturer
import app.buildconfig.model
import app.buildconfig.osVersion
import app.buildconfig.platform
import app.buildconfig.versionName
import app.coroutine2.DispatcherProvider
import app.location.LocationRepository
import app.location2.LocationWrapper
import app.logging2.Logger
import app.meta.DynamicData
import app.meta.Event
import app.meta.InternalMeta
import app.meta.StaticData
import app.permissions.hasNetworkStatePermission
import app.preference2.PreferenceRepository
import app.time.Clock
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import java.net.Inet6Address
import java.net.NetworkInterface
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import p4.b_2
import p4.e_2
import p4.f_2
import util.random.RandomUtils

/**
 * The nullable system services are checked before use. A missing ConnectivityManager,
 * TelephonyManager or WindowManager therefore yields empty, null or CELL values rather than a
 * crash.
 */
class AutoDataRepositoryImpl(
    private val context: Context,
    private val dispatchers: DispatcherProvider,
    private val timeSource: Clock,
    private val connectivityManager: ConnectivityManager?,
    private val telephonyManager: TelephonyManager?,
    private val windowManager: WindowManager?,
    private val libBuildConfig: DeviceInfo,
    private val locationRepository: LocationRepository,
    private val preferenceRepository: PreferenceRepository
) : EventSource {

    /**
     * Cache for getLocation. It starts without an origin, so isLocationFresh treats it as stale
     * until a fetched location with an origin is stored. Freshness compares now with this
     * wrapper's timestamp.
     */
    private var lastLocation = LocationWrapper(timestamp = timeSource.now())
    /**
     * Serialises writes to lastLocation made by updateLocationCache.
     */
    private val cacheMutex = Mutex()

    companion object {
        private val TAG = EventSource::class.java.simpleName
    }

    /**
     * Calls the Play services advertising ID API synchronously inside the suspension block, so it
     * blocks the calling thread; callers run it on dispatchers.dispatcher. Any exception, such as
     * services being unavailable, resumes with null.
     */
    private suspend fun fetchAdvertisingId(): String? {
        return suspendCancellableCoroutine { continuation ->
            try {
                continuation.resume(AdvertisingIdClient.getAdvertisingIdInfo(context).id)
            } catch (exception: Exception) {
                continuation.resume(null)
            }
        }
    }

    /**
     * Reads the install ID from stored preferences. A null value passes through, and addStaticData
     * turns it into an empty string.
     */
    private suspend fun getInstallData(): String? {
        return preferenceRepository.getPreference().installId
    }

    /**
     * Returns the first non-loopback IPv6 address over all interfaces, with any scope suffix
     * removed, so fe80::1%wlan0 becomes fe80::1. IPv4 addresses are skipped. It returns null only
     * when a matching address has no host string, and an empty string when none matches or
     * enumeration throws.
     */
    private fun getLocalIpAddress(): String? {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val nif = interfaces.nextElement()
                val addresses = nif.inetAddresses
                while (addresses.hasMoreElements()) {
                    val address = addresses.nextElement()
                    if (address.isLoopbackAddress || address !is Inet6Address
                    ) {
                        continue
                    }
                    // Stops at the first matching address; later interfaces are not examined.
                    val ip = address.hostAddress ?: return null
                    // Drop the scope id suffix ("%iface") of link-local addresses
                    val delimiterIdx = ip.indexOf("%")
                    return if (delimiterIdx >= 0) {
                        ip.substring(0, delimiterIdx)
                    } else {
                        ip
                    }
                }
            }
        } catch (ex: Exception) {
            Logger.error("IP Address", ex.toString())
        }
        return ""
    }

    /**
     * Serves the cached location while it is fresh. Otherwise it fetches a new one and returns
     * null for a missing result or one without an origin. Only accepted results are cached.
     */
    private suspend fun getLocation(): LocationWrapper? {
        if (isLocationFresh(timeSource.now())) {
            return lastLocation
        }
        // coroutineScope waits for its async child, so the fetch is effectively awaited in place,
        // and a failure in fetchLocation propagates to the caller.
        val locationDef: Deferred<LocationWrapper?> = coroutineScope { async { locationRepository.fetchLocation() } }
        // The return inside also is a non-local return from getLocation, so an origin-less
        // location never reaches the cache.
        val location = locationDef.await()?.also {
            if (it.origin == null) return null
        } ?: return null
        updateLocationCache(location)
        return location
    }

    /**
     * Classifies the active network as WIFI, ETHERNET, a cellular generation (2G to 5G) or CELL.
     * It returns an empty string without the network-state permission or without a
     * ConnectivityManager.
     */
    @SuppressLint("MissingPermission", "NewApi")
    private fun getNetworkType(): String {
        if (!hasNetworkStatePermission(context)) {
            return ""
        }
        val connectivityManager = connectivityManager ?: return ""
        // Transports are checked in the order WiFi, Ethernet, cellular, so a network with both
        // WiFi and cellular transports reports WIFI. Any other transport, such as VPN alone,
        // reports CELL. A thrown exception or null capabilities gives an empty string.
        if (libBuildConfig.supportsApi23()) {
            val networkCap = runCatching {
                val activeNetwork = connectivityManager.activeNetwork
                connectivityManager.getNetworkCapabilities(activeNetwork)
            }.getOrNull() ?: return ""
            return when {
                networkCap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                networkCap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
                networkCap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> getCellNetworkGeneration()
                else -> "CELL"
            }
        }
        // Older releases use the deprecated NetworkInfo. With no active network the type is null,
        // which falls to the final branch and reports CELL.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return when (activeNetworkInfo?.type) {
            ConnectivityManager.TYPE_ETHERNET -> "ETHERNET"
            ConnectivityManager.TYPE_WIFI -> "WIFI"
            ConnectivityManager.TYPE_MOBILE -> {
                try {
                    // Uses the same subtype table as getCellNetworkGeneration; unknown subtypes
                    // report CELL.
                    when (activeNetworkInfo?.subtype) {
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_GSM,
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_IDEN -> "2G"

                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                        TelephonyManager.NETWORK_TYPE_UMTS -> "3G"

                        TelephonyManager.NETWORK_TYPE_LTE,
                        TelephonyManager.NETWORK_TYPE_IWLAN,
                        TelephonyManager.NETWORK_TYPE_LTE_CA -> "4G"

                        TelephonyManager.NETWORK_TYPE_NR -> "5G"
                        else -> "CELL"
                    }
                } catch (e: SecurityException) {
                    "CELL"
                }
            }
            else -> "CELL"
        }
    }

    /**
     * Splits the operator numeric code into MCC (first three digits) and MNC (the rest), so 310260
     * gives mcc 310 and mnc 260. Without a TelephonyManager it returns null. With an empty code it
     * still returns the operator name, with empty MCC and MNC that addDynamicData turns into 0.
     */
    private fun getOperatorData(): OperatorData? {
        val tm = telephonyManager ?: return null
        tm.networkOperator?.let {
            if (it.isNotEmpty()) {
                return OperatorData(
                    name = tm.networkOperatorName,
                    mcc = it.substring(0, 3),
                    mnc = it.substring(3)
                )
            }
        }
        return OperatorData(
            name = tm.networkOperatorName,
            mcc = "",
            mnc = ""
        )
    }

    /**
     * Reports height before width. On API 30 and later, system-bar insets are subtracted from the
     * window bounds whether or not the bars are visible: a 1080 by 2400 window with 63 px top and
     * 126 px bottom insets gives 2211x1080. A null WindowManager gives null, and earlier releases
     * use the display metrics unchanged.
     */
    @SuppressLint("NewApi")
    private fun getScreenResolution(): String? {
        val resolution = if (libBuildConfig.supportsApi30()) {
            if (windowManager != null) {
                val windowMetrics = windowManager.currentWindowMetrics
                val windowInsets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars()
                )
                val insetsWidth =
                    windowInsets.right + windowInsets.left
                val insetsHeight =
                    windowInsets.top + windowInsets.bottom
                val bounds: Rect =
                    windowMetrics.bounds
                val x = bounds.width() - insetsWidth
                val y = bounds.height() - insetsHeight
                "${y}x${x}"
            } else {
                null
            }
        } else {
            val metrics = context.resources.displayMetrics
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            "${height}x${width}"
        }
        return resolution
    }

    /**
     * Fresh means the cached location has an origin and its timestamp lies within five minutes
     * (300000 ms) of now. Because of abs, a timestamp ahead of now by up to five minutes also
     * counts.
     */
    private fun isLocationFresh(now: Long): Boolean {
        val oldLocation = lastLocation.origin

        return oldLocation != null && abs(now - lastLocation.timestamp) <= 5 * 60 * 1000L
    }

    /**
     * A null argument leaves the cache unchanged.
     */
    private suspend fun updateLocationCache(location: LocationWrapper?) {
        cacheMutex.withLock {
            location?.let { lastLocation = it }
        }
    }

    /**
     * The location is awaited first because the address lookup needs it. The fingerprint and
     * address lookups then run concurrently, and the remaining fields are read synchronously.
     * Operator fields keep their DynamicData defaults when getOperatorData returns null.
     */
    private suspend fun addDynamicData(): DynamicData {
        return withContext(dispatchers.dispatcher) {
            val dynamicData = DynamicData()
            val loc = async { getLocation() }.await()
            val finger =
                async { fetchDeviceIdentifier(e_2.b_2.V_5) }
            val addressAsync = async { locationRepository.lookupAddress(loc) }
            dynamicData.apply {
                val address = addressAsync.await()
                Logger.debug(
                    "Location",
                    "Collected lat:${loc?.latitude}, lon:${loc?.longitude}, address:${address}"
                )
                type = "custom"
                countryCode = address?.countryCode ?: ""
                locality = address?.locality ?: ""
                fingerprint = finger.await() ?: ""
                networkType = getNetworkType()
                ipAddress = getLocalIpAddress() ?: ""
                val operatorData = getOperatorData()
                operatorData?.let {
                    // Empty or non-numeric codes become 0, and numeric parsing drops leading
                    // zeros, so an MNC of 01 becomes 1.
                    mcc = it.mcc.toIntOrNull() ?: 0
                    mnc = it.mnc.toIntOrNull() ?: 0
                    operatorName = it.name
                }
            }
        }
    }

    /**
     * The dynamic and static parts are computed one after the other, in argument order.
     * clientTimestamp is RandomUtils' uniqueId parsed as a Long, or 0 when it is not numeric. The
     * session is copied from the event's current meta.
     */
    private suspend fun addMetaData(event: Event): InternalMeta {
        return withContext(dispatchers.dispatcher) {
            InternalMeta(
                appDynamic = addDynamicData(),
                appStatic = addStaticData(event),
                appSetId = fetchAppSetId() ?: "",
                language = Locale.getDefault().toString(),
                deviceResolution = getScreenResolution() ?: "",
                clientTimestamp = RandomUtils.instance.uniqueId().toLongOrNull() ?: 0L,
                session = event.meta.session,
            )
        }
    }

    /**
     * The version code uses longVersionCode from API 28 (P), which includes the major version
     * bits, and the deprecated int versionCode before that. Both package-name fields come from
     * this app's own package, and deviceId is carried over from the event's existing meta.
     */
    private suspend fun addStaticData(event: Event): StaticData {
        return withContext(dispatchers.dispatcher) {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            val partnerAppVersion: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toString()
            }
            StaticData(
                advertisingId = fetchAdvertisingId() ?: "",
                manufacturer = libBuildConfig.manufacturer,
                model = libBuildConfig.model,
                platform = libBuildConfig.platform,
                partnerApiVersion = partnerAppVersion,
                partnerOsVersion = libBuildConfig.osVersion,
                partnerPackageName = context.packageName,
                appPackageName = packageInfo.packageName,
                appVersion = packageInfo.versionName,
                sdkVersion = libBuildConfig.versionName,
                installId = getInstallData() ?: "",
                deviceId = event.meta.appStatic.deviceId
            )
        }
    }

    /**
     * Maps the telephony data network type to a generation label, using dataNetworkType from API
     * 24 and networkType before. A null TelephonyManager, an unknown type or any exception, such
     * as a missing phone-state permission, gives CELL.
     */
    @SuppressLint("NewApi", "MissingPermission")
    private fun getCellNetworkGeneration(): String {
        return runCatching {
            val networkType =
                if (
                    libBuildConfig.supportsApi24()
                ) {
                    telephonyManager?.dataNetworkType
                } else {
                    @Suppress("DEPRECATION")
                    telephonyManager?.networkType
                }
            when (networkType) {
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_GSM,
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                TelephonyManager.NETWORK_TYPE_UMTS -> "3G"
                TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_IWLAN,
                TelephonyManager.NETWORK_TYPE_LTE_CA -> "4G"
                TelephonyManager.NETWORK_TYPE_NR -> "5G"
                else -> return@runCatching "CELL"
            }
        }.getOrDefault("CELL")
    }

    /**
     * Resolves the Play services App Set ID through Task listeners. Success resumes with the ID,
     * while a failure, or an exception while obtaining the client, resumes with null.
     */
    private suspend fun fetchAppSetId(): String? {
        return suspendCancellableCoroutine { continuation ->
            try {
                AppSet.getClient(context).appSetIdInfo.addOnSuccessListener {
                    continuation.resume(it.id)
                }.addOnFailureListener {
                    continuation.resume(null)
                }
            } catch (exception: Exception) {
                continuation.resume(null)
            }
        }
    }

    /**
     * Bridges the callback of strategy.g into a suspend call. The coroutine resumes with whatever
     * the callback passes, or with null when setup throws synchronously. If the callback never
     * runs, it stays suspended until cancelled.
     */
    private suspend fun fetchDeviceIdentifier(version: e_2.b_2): String? {
        return suspendCancellableCoroutine { continuation ->
            try {
                val strategy = f_2.a(context)
                strategy.g(version) { continuation.resume(it) }
            } catch (exception: Exception) {
                continuation.resume(null)
            }
        }
    }

    /**
     * Uses the same bridge for strategy.c. Here f_2.a is called outside the try, so an exception
     * from it propagates to fetchToken instead of yielding null.
     */
    private suspend fun fetchDeviceIds(context: Context, version: e_2.b_2): b_2? {
        return suspendCancellableCoroutine { continuation ->
            val strategy = f_2.a(context)
            try {
                strategy.c(version) { deviceIds: b_2 ->
                    continuation.resume(deviceIds)
                }
            } catch (exception: Exception) {
                continuation.resume(null)
            }
        }
    }

    /**
     * Returns the WebView default user agent, or null on any exception. From API 28, a process
     * whose name differs from the package name first sets a WebView data directory suffix, since
     * WebView does not allow several processes to share one data directory.
     */
    @SuppressLint("NewApi")
    override suspend fun fetchName(): String? {
        return try {
            if (libBuildConfig.supportsApi28()) {
                val myProcessName = Application.getProcessName()
                if (context.packageName != myProcessName) {
                    WebView.setDataDirectorySuffix(myProcessName)
                }
            }
            WebSettings.getDefaultUserAgent(context)
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * addMetaData reads event.meta (session and device ID) before this assignment replaces it. The
     * same Event instance is returned.
     */
    override suspend fun handleEvent(event: Event): Event {
        event.meta = addMetaData(event)
        return event
    }

    /**
     * Formats the four identifiers from fetchDeviceIds into one string. A null result prints null
     * for each value.
     */
    override suspend fun fetchToken(): String {
        return withContext(dispatchers.dispatcher) {
            val fingerTests = async {
                val deviceIds = fetchDeviceIds(context, e_2.b_2.V_5)
                "androidId:${deviceIds?.a()}, deviceId:${deviceIds?.b()}, gsfId:${deviceIds?.c()}, mediaDrmId:${deviceIds?.d()}"
            }
            fingerTests.await()
        }
    }

    /**
     * Holds the operator name together with the MCC and MNC, kept as strings until addDynamicData
     * parses them.
     */
    private data class OperatorData(
        val name: String, var mcc: String, val mnc: String
    )
}
