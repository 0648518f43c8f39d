package app.chat

class SupportConfigProvider(private val defaultSupportConfig: FeatureSettingsProvider) :
    ValueProvider {
    override fun provide(): Any {
        // Builds settings on every call and always wraps them in Success.
        return Success(defaultSupportConfig.buildSettings())
    }
}
