/*
 * Creates the connectivity checker from the app context; ProfileSdk keeps this single instance as
 * its network checker.
 */
package ru.telvolin.profile

import ru.telvolin.profile.core.net.ConnectivityChecker

internal object NetworkMonitorFactory : () -> ConnectivityChecker {
    override fun invoke(): ConnectivityChecker {
        return ConnectivityChecker(
            context = ProfileSdk.getContext()
        )
    }
}
