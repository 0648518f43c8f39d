/*
 * Obtains HHE params while the device is on Wi-Fi by requesting a cellular network with internet
 * and fetching over it. registerNetworkCallback starts a MobileNetworkTimer and requests the
 * network through a MobileNetworkCallback, and both are given the same callback.
 * onNetworkAvailable submits fetchRemoteConfig to the executor. unregisterNetworkCallback releases
 * the shared timer, network callback and fetch task. fetchRemoteConfig first loads SSOConfig, then
 * reports either an ipToms uuid (type 1) or an HHE token (type 2).
 */
package ru.telvolin.sso.usecases

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import okhttp3.Request
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.data.SSOConfig
import ru.telvolin.sso.data.api.GsonApiClient
import ru.telvolin.sso.data.api.SsoConfigTypeToken
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.logger.detectors.NetworkDetector

internal class HheWifiUseCase(
    private val context: Context,
    hheViewWifiUseCaseBuilder: HheUseCaseBuilder,
    private val executor: ExecutorService,
    private val networkDetector: NetworkDetector,
) : SessionMarker {
    internal var timer: MobileNetworkTimer? = null
    private var networkCallback: MobileNetworkCallback? = null
    private var fetchTask: Future<*>? = null
    internal val connectivityManager = lazy { context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }

    fun registerNetworkCallback(callback: (HHEParams?) -> Unit) {
        // Off Wi-Fi the callback receives null at once, and no timer or network request is
        // started.
        if (networkDetector.networkType() != "wifi") {
            callback(null)
            return
        }
        ServiceLocator.logger?.log(SSOLog.Debug("[HHE] Start try fetch HHE params", SSOLogCategory.SYSTEM))
        // The timer is started before the network is requested.
        timer = MobileNetworkTimer(this, callback).apply { start() }
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        val networkCallback = MobileNetworkCallback(this, callback)

        ServiceLocator.logger?.log(SSOLog.Debug("[HHE] Register network callback", SSOLogCategory.SYSTEM))
        val manager = connectivityManager.value
        // Any exception from requestNetwork is swallowed, and the callback object is still stored
        // below, so a later unregister attempts to remove it.
        runCatching {
            manager.requestNetwork(request, networkCallback)
        }
        this.networkCallback = networkCallback
    }

    /**
     * Can run more than once: each field is nulled after release, and a failing unregister is
     * swallowed.
     */
    fun unregisterNetworkCallback() {
        networkCallback?.let {
            val manager = connectivityManager.value
            runCatching {
                manager.unregisterNetworkCallback(it)
            }
        }
        networkCallback = null
        timer?.cancel()
        timer = null
        // cancel(true) also interrupts a fetch that is already running on the executor.
        fetchTask?.cancel(true)
        fetchTask = null

        ServiceLocator.logger?.log(SSOLog.Debug("[HHE] Unregister network callback", SSOLogCategory.SYSTEM))
    }

    fun onNetworkAvailable(
        network: Network,
        callback: (HHEParams?) -> Unit
    ) {
        // A newly available network cancels the previous fetch, so only one fetch task is tracked
        // at a time.
        fetchTask?.cancel(true)
        val requestsProvider = ServiceLocator.createNetworkApi(network)
        // requestsProvider is built for this network and supplies every client that
        // fetchRemoteConfig uses.
        fetchTask = executor.submit(Runnable { fetchRemoteConfig(callback, requestsProvider) })
    }

    companion object {
        fun fetchRemoteConfig(
            callback: (HHEParams?) -> Unit,
            useCase: HheConfigUseCase
        ) {
            // The cast sits outside the try below, so remoteConfigApi must be a GsonApiClient.
            val remoteConfigApi = useCase.remoteConfigApi as GsonApiClient
            val configRequest = Request.Builder()
                .url("https://" + ServiceLocator.authHost + "/amserver/sso/main/configure.json")
                .get()
                .build()
            // A non-200 code, a missing body or any exception all yield SSOConfig.default(), so
            // the flow always continues with some config.
            val config: SSOConfig = try {
                val response = remoteConfigApi.client.newCall(configRequest).execute()
                response.use {
                    val body = response.body
                    if (response.code == 200 && body != null) {
                        remoteConfigApi.gson.fromJson<SSOConfig>(body.string(), SsoConfigTypeToken().type)
                    } else {
                        SSOConfig.default()
                    }
                }
            } catch (e: Exception) {
                ServiceLocator.logger?.log(SSOLog.Error("Error on remote config: " + e.message, SSOLogCategory.HTTP_CLIENT, e))
                SSOConfig.default()
            }
            if (config.useIpToms && config.iptomsBaseUrl != null) {
                val iptomsBaseUrl = config.iptomsBaseUrl
                // The generated uuid identifies this device at the ipToms service
                var ipToms: String? = UUID.randomUUID().toString()
                val ipTomsRequest = Request.Builder()
                    .url(iptomsBaseUrl.trimEnd('/') + "/" + ipToms)
                    .get()
                    .build()
                try {
                    // Only the status code is read, and use closes the response. A non-200 code or
                    // an exception drops the uuid, which falls through to the HHE token path.
                    if (useCase.ipTomsUseCase.api.client.newCall(ipTomsRequest).execute().use { it.code } != 200) {
                        ipToms = null
                    }
                } catch (e: Exception) {
                    ServiceLocator.logger?.log(SSOLog.Error("Error on call ipTomsUrl " + iptomsBaseUrl + ": " + e.message, SSOLogCategory.HTTP_CLIENT, e))
                    ipToms = null
                }
                // A successful ipToms call ends the fetch here, and the HHE token is never
                // requested.
                if (!ipToms.isNullOrEmpty()) {
                    callback(HHEParams(1, null, ipToms))
                    return
                }
            }
            val hheTokenApi = useCase.hheTokenApi
            val hheToken: String? = try {
                val tokenRequest = Request.Builder().url(hheTokenApi.url).build()
                // The body is taken regardless of status code; only the regex below decides
                // whether it counts as a token.
                hheTokenApi.client.newCall(tokenRequest).execute().body?.string()
            } catch (e: Exception) {
                ServiceLocator.logger?.log(SSOLog.Error("Error on fetch HHE token: " + e.message, SSOLogCategory.HTTP_CLIENT, e))
                null
            }
            // Regex.matches - полное соответствие, find - частичное
            val validToken = if (hheToken != null && Regex("\\w{8}-\\w{4}-\\w{4}-\\w{4}-\\w{12}").matches(hheToken)) hheToken else null
            // Type 2 is reported even when the token is null.
            callback(HHEParams(2, validToken, null))
        }
    }
}
