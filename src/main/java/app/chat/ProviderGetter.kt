package app.chat

/**
 * Returns [SupportConfig.provider] of the given [config].
 *
 * @param config The [SupportConfig] instance to read [SupportConfig.provider] from.
 */
class ProviderGetter(private val config: SupportConfig) : () -> Any {
    /**
     * The provider is read at each call, so later changes to config are seen.
     */
    override fun invoke() = config.provider
}
