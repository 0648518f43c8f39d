/*
 * Returns the notification settings opener held lazily by the given dependencies.
 */
package app.chat

class NotificationSettingsOpenerGetter(
    private val lazyDeps: LazyDependencies
) : Function0<NotificationSettingsOpener> {

    override fun invoke(): NotificationSettingsOpener {
        return lazyDeps.lazyNotificationSettingsOpener.value
    }
}
