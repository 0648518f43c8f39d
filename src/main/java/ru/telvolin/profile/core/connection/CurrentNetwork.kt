/*
 * Immutable snapshot of monitored network state; updates replace it through copy.
 */
package ru.telvolin.profile.core.connection

import android.net.NetworkCapabilities

internal data class CurrentNetwork(
    val isListening: Boolean,
    val networkCapabilities: NetworkCapabilities?,
    val isAvailable: Boolean,
    val isBlocked: Boolean,
)
