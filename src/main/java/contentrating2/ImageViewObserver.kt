/*
 * Keeps an ImageView's drawable in step with imageRes from the render's view state, once an
 * ImageView is assigned through this delegate.
 */
package contentrating2

import android.widget.ImageView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChangedBy

class ImageViewObserver(
    images: ImageView?,
    private val receiver: ContentRating2Render
) : ObservableProperty<ImageView?>(images) {

    override fun afterChange(property: KProperty<*>, oldValue: ImageView?, newValue: ImageView?) {
        newValue?.apply {
            // The first state always passes, and later states whose imageRes matches the last one
            // are skipped.
            receiver.getViewState()
                .distinctUntilChangedBy { it.imageRes }
                .launchCollect(receiver) {
                    setImageResource(it.imageRes)
                }
        }
    }
}
