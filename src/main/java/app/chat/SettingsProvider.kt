package app.chat

import support.IconSet

object SettingsProvider : () -> IconSet? {

    override operator fun invoke() = ChatDefaults.serviceLocator.resolveOrNull(IconSet::class)
}
