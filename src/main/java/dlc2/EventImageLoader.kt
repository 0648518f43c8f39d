/*
 * Loads the image for state.summary into the image view with Coil, showing the same placeholder
 * drawable while loading and on error. The request is enqueued, so invoke returns before the image
 * arrives.
 */
package dlc2

import ru.dortavo.mtsliveapp.R
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest

internal class EventImageLoader(
        private val imageView: ImageView
) {
        suspend operator fun invoke(state: DlcUi.ViewState) {
                // This let is not a safe call, so the block runs for every state.
                state.summary.let { summary ->
                        val imageLoader = Coil.imageLoader(imageView.context)

                        val request = ImageRequest.Builder(imageView.context)
                                .data(summary)
                                .target(imageView)
                                .placeholder(R.drawable.dlc_event_image_placeholder)
                                .error(R.drawable.dlc_event_image_placeholder)
                                .build()

                        imageLoader.enqueue(request)
                }
        }
}
