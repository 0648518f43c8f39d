/*
 * Turns chat events into screen actions. One event type shows a snackbar whose action starts an
 * image viewer, another shows a short info snackbar, and a third opens this app's page in the
 * system settings. Event types that the when does not match do nothing.
 */
package app.chat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import ru.dortavo.mtsliveapp.R.string as AppStrings
import ru.telvolin.design.Snackbar2
import ru.telvolin.design.Snackbars

/** Translates ChatMarker events into UI actions (snackbar, intents). */
internal class ChatEventObserver(
    private val fragment: ChatImageFragment,
) : (ChatMarker) -> Unit {

    override fun invoke(event: ChatMarker) {
        when (event) {
            is MarkerEntry -> {
                fragment.snackbar = Snackbar2.SnackbarBuilder(
                    fragment.requireBinding().root,
                )
                    .title(fragment.getString(AppStrings.image_snackbar_title))
                    .actionText(fragment.getString(AppStrings.image_snackbar_action))
                    .action { view -> openImageViewer(fragment, view) }
                    .build()
                fragment.snackbar?.show()
            }

            is DefaultTypeAdapter -> {
                // Not stored on the fragment, unlike the image snackbar; it shows for 3500 ms.
                Snackbars.InfoBuilder(
                    fragment.requireBinding().root,
                )
                    .withDuration(3500)
                    .withMessage(fragment.getString(AppStrings.info_snackbar_message))
                    .build()
                    .show()
            }

            is NoOpOptions -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Starting with NEW_TASK puts the settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The package-scheme URI built from this app's package name picks which app's
                // details page opens.
                val uri = Uri.fromParts(
                    "package",
                    fragment.requireContext().packageName,
                    null,
                )
                intent.data = uri
                fragment.startActivity(intent)
            }
        }
    }

    companion object {

        /**
         * The view argument is unused; the intent carries only an image MIME type and no data URI.
         */
        fun openImageViewer(fragment: ChatImageFragment, @Suppress("UNUSED_PARAMETER") view: View) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                type = "image/*"
            }
            // Start the image viewing intent; with no app that views images nothing opens
            try { fragment.startActivity(intent) } catch (e: ActivityNotFoundException) { }
        }
    }
}
