package app.chat

import app.model3.PushConfig

internal object FeatureFlagsProvider : () -> PushConfig? {

    override operator fun invoke() = ChatDefaults.serviceLocator.resolveOrNull(PushConfig::class)
}
