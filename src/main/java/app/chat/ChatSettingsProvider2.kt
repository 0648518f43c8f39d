/*
 * Builds a new RecentEventChecker around a locator-resolved dependency each call.
 */
package app.chat

object ChatSettingsProvider2 : () -> RecentEventChecker {

    override fun invoke(): RecentEventChecker {
        return RecentEventChecker(ChatDefaults.serviceLocator.resolve())
    }
}
