/*
 * Gathers the resource ids the push SDK reads. In Constants each role maps to a drawable, and
 * several roles share one drawable: the default, service and payment icons all use the same
 * notification image. Bools holds the resource id of the test-url flag, not its value.
 */
package pushres

import ru.dortavo.mtsliveapp.R

/**
 * The push SDK's drawables: notification icons, the player's toolbar and toast, the notification
 * centre's exit button.
 */
object Constants {
    val DEFAULT_ICON_ID = R.drawable.push_sdk_notification
    val serviceIcon = R.drawable.push_sdk_notification
    val paymentIcon = R.drawable.push_sdk_notification
    val paymentExpandedImage = R.drawable.push_sdk_payment
    val paymentHeadsUpImage = R.drawable.push_sdk_payment
    val iconLoading = R.drawable.push_sdk_loading
    val iconToast = R.drawable.push_sdk_toast
    val iconPlaying = R.drawable.push_sdk_playing
    val iconFailed = R.drawable.push_sdk_failed
    val toolbarBackground = R.drawable.push_sdk_toolbar_background
    val toastBackground = R.drawable.push_sdk_toast_background
    val exitButtonIcon = R.drawable.ic_close
    val exitButtonBackground = R.drawable.push_sdk_exit_background
}

/**
 * The flag's true or false value has to be read from resources through this id.
 */
object Bools {
    val useTestUrl = R.bool.push_unc_use_test_url
}
