/*
 * Makes a fresh FeatureSettingsProvider, with no arguments, on every call.
 */
package app.chat

object UserModelFactory : () -> FeatureSettingsProvider {
    override fun invoke(): FeatureSettingsProvider = FeatureSettingsProvider()
}
