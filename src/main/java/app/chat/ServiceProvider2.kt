/*
 * Builds an AppealItemStorage on each call from Marker and AppealMapper, both resolved through the
 * shared service locator.
 */
package app.chat

internal object ServiceProvider2 : Function0<AppealItemStorage> {
    override fun invoke(): AppealItemStorage {
        val locator = ChatDefaults.serviceLocator
        return AppealItemStorage(
            locator.resolve(Marker::class),
            locator.resolve(AppealMapper::class)
        )
    }
}
