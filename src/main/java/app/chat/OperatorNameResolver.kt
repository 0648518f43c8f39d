package app.chat

import app.model3.AppVersion

class OperatorNameResolver(private val entity: SupportConfig) : () -> AppVersion?{
    /**
     * Returns null when the config has no version name.
     */
    override fun invoke(): AppVersion? = entity.versionName?.let(AppVersion::of)
}
