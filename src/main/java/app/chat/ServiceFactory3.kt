/*
 * Builds an AppealMapper from an AppealsStyleConfigProvider fetched with resolveOrNull and a
 * DateFormatter fetched with resolve.
 */
package app.chat

import app.model3.AppealsStyleConfigProvider

internal object ServiceFactory3 : Function0<AppealMapper> {
    override fun invoke() = AppealMapper(
        ChatDefaults.serviceLocator.resolveOrNull<AppealsStyleConfigProvider>(),
        ChatDefaults.serviceLocator.resolve<DateFormatter>()
    )
}
