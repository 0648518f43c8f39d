package ru.telvolin.profile.core.net

/**
 * Tells whether the device can reach the network now.
 */
interface NetworkChecker {
    fun isConnected(): Boolean

    fun hasConnection(): Boolean = isConnected()
}
