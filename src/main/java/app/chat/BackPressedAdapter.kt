/*
 * When invoked, starts SettingsCollector(receiver).run() through the view model's
 * launchWithLifecycle.
 */
package app.chat

internal class BackPressedAdapter(private val receiver: AppealsViewModel) : () -> Unit {
    override operator fun invoke() {
        receiver.launchWithLifecycle { SettingsCollector(receiver).run() }
    }
}
