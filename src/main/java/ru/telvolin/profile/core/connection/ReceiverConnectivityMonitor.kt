/*
 * Alternative ConnectionController that listens for connectivity-change broadcasts instead of
 * network callbacks. NetworkChangeReceiver reports a Boolean, which is posted straight into
 * liveData; liveData is first seeded with the checker's answer at construction. There is no
 * listening flag, so calls to connect and disconnect must alternate, because unregistering a
 * receiver that is not registered throws.
 */
package ru.telvolin.profile.core.connection

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.telvolin.profile.core.net.ConnectivityChecker
import ru.telvolin.profile.core.receiver.NetworkChangeReceiver

internal class ReceiverConnectivityMonitor(
    private val context: Context,
    networkChecker: ConnectivityChecker
) : ConnectionController {
    private val liveData = MutableLiveData(networkChecker.isOnline())
    private val receiver = NetworkChangeReceiver(networkChecker) { isOnline ->
        liveData.postValue(isOnline)
    }

    override fun connect() {
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        ContextCompat.registerReceiver(
            context,
            receiver,
            filter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun disconnect() {
        context.unregisterReceiver(receiver)
    }

    override fun observeState(): LiveData<Boolean> {
        return liveData
    }
}
