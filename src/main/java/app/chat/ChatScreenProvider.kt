/*
 * Chooses the support-config source on each call: if the resolved ProductId matches the TEST
 * environment's value, a settings-backed SupportConfigProvider is returned; otherwise, a
 * network-backed SupportConfigRepository.
 */
package app.chat

import app.identity.Environment

internal object ChatScreenProvider : () -> Any {
    override fun invoke(): Any {
        val serviceLocator = ChatDefaults.serviceLocator
        return if (serviceLocator.resolve(ProductId::class).value == Environment.TEST.value)
            SupportConfigProvider(serviceLocator.resolve(FeatureSettingsProvider::class))
        else SupportConfigRepository(
            serviceLocator.resolve(SupportConfigNetworkApi::class),
            serviceLocator.resolve(EmptyHolder::class)
        )
    }
}
