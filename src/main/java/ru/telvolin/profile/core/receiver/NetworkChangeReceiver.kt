package ru.telvolin.profile.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ru.telvolin.profile.core.net.NetworkChecker

/**
 * On each connectivity broadcast, hands [onChange] whether the device is online now.
 */
class NetworkChangeReceiver(
    private val networkChecker: NetworkChecker,
    private val onChange: (Boolean) -> Unit
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        onChange(networkChecker.isConnected())
    }
}
