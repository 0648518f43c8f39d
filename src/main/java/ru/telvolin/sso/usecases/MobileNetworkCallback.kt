/*
 * Waits for a mobile network to become available, then asks the owner to fetch HHE params over it.
 * When params or null arrive, this callback unregisters itself from the owner's connectivity
 * manager and passes them to the caller's callback.
 */
package ru.telvolin.sso.usecases

import android.net.ConnectivityManager
import android.net.Network
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory

internal class MobileNetworkCallback(
	private val owner: HheWifiUseCase,
	private val callback: (HHEParams?) -> Unit
) : ConnectivityManager.NetworkCallback() {

	override fun onAvailable(network: Network) {
		super.onAvailable(network)
		// Cancels the owner's timer, if one is set, before the params request starts.
		owner.timer?.cancel()
		ServiceLocator.logger?.log(
            SSOLog.Debug(
                message = "[HHE] Switch to mobile network",
                category = SSOLogCategory.SYSTEM
            )
        )

		owner.onNetworkAvailable(
			network = network,
			callback = { params ->
				onHheParamsReceived(
					owner = owner,
					callback = callback,
					params = params,
					networkCallback = this
				)
			}
		)
	}

	companion object {
		private fun onHheParamsReceived(
			owner: HheWifiUseCase,
			callback: (HHEParams?) -> Unit,
			params: HHEParams?,
			networkCallback: MobileNetworkCallback
		) {
            ServiceLocator.logger?.log(
                SSOLog.Debug(
                    message = "[HHE] HHE params is received $params",
                    category = SSOLogCategory.SYSTEM
                )
            )

			val connectivityManager = owner.connectivityManager.value
			// runCatching keeps a failed unregister, such as one for a callback that is no longer
			// registered, from stopping the params reaching the caller.
			runCatching {
				connectivityManager.unregisterNetworkCallback(networkCallback)
			}

			callback(params)
		}
	}
}
