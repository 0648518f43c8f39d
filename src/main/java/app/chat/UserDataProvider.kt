package app.chat

import app.model3.StringHolder

/** The client's name that the host gave the SDK, if any. */
internal object UserDataProvider : () -> StringHolder? {
    override fun invoke(): StringHolder? = ChatDefaults.serviceLocator.resolveOrNull(StringHolder::class)
}
