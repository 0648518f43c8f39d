package ru.telvolin.profile.core.connection

import androidx.lifecycle.LiveData

/**
 * Watches connectivity between connect() and disconnect(); observeState() tells whether the device
 * is online.
 */
interface ConnectionController {
    fun connect()

    fun disconnect()

    fun observeState(): LiveData<Boolean>
}
