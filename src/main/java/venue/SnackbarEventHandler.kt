/*
 * When the error is InvalidPhotoZoneUrl, builds an info snackbar on rootView with text from its
 * context, anchors it to anchorView, then shows it; the when has no other branch, so any other
 * error shows nothing.
 */
package venue

import ru.dortavo.mtsliveapp.R
import android.view.View
import ru.telvolin.design.Snackbars
import venue.VenueScreen2.VenueError

class SnackbarEventHandler(
  private val rootView: View,
  private val anchorView: View
) {

  suspend fun handle(event: VenueError) {
    when (event) {
      VenueError.InvalidPhotoZoneUrl ->
        Snackbars.InfoBuilder(rootView)
          .withMessage(rootView.context.getString(R.string.invalid_furniture_zone_url))
          .build()
          .also { it.anchorView = anchorView }
          .show()
    }
  }
}
