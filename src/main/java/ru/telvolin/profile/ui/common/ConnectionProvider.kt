/*
 * Builds a new ConnectionController on each call by wrapping the application context, not the
 * given one, in a ConnectivityChecker and returning a ConnectivityMonitor made from both.
 */
package ru.telvolin.profile.ui.common

import android.content.Context
import ru.telvolin.profile.core.connection.ConnectionController
import ru.telvolin.profile.core.connection.ConnectivityMonitor
import ru.telvolin.profile.core.net.ConnectivityChecker

class ConnectionProvider(private val context: Context) : () -> ConnectionController {

    override fun invoke(): ConnectionController {
        val applicationContext = context.applicationContext
        val checker = ConnectivityChecker(applicationContext)
        return ConnectivityMonitor(applicationContext, checker)
    }
}
