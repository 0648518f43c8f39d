/*
 * Each call builds fresh settings from the feature settings provider and always wraps them in a
 * success result.
 */
package app.chat

class SupportConfigProvider(private val defaultSupportConfig: FeatureSettingsProvider) :
    ValueProvider<OptionalResult<SupportConfig2>> {
    override fun provide(): OptionalResult<SupportConfig2> {
        return SuccessResult2(defaultSupportConfig.buildSettings())
    }
}
