/*
 * Posts the retry runnable to the handler whenever a network becomes available or is lost.
 */
package app.chat

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler

internal class NetworkRetryCallback(
    val handler: Handler,
    val retryAction: Runnable,
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        handler.post(retryAction)
    }

    override fun onLost(network: Network) {
        handler.post(retryAction)
    }
}
