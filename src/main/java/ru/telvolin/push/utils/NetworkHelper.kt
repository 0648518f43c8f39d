/*
 * Reports whether the device has a network, through isNetworkAvailable.
 */
package ru.telvolin.push.utils

import android.content.Context
import push.helpers.isNetworkAvailable

object NetworkHelper {
    fun isDeviceOnline(context: Context): Boolean = context.isNetworkAvailable()
}
