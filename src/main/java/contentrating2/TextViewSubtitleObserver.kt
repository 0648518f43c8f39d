/*
 * Colors a TextView's text by the rating error flag. It uses the error color while
 * isActorsGameRatingError is true and the normal title color otherwise.
 */
package contentrating2

import ru.dortavo.mtsliveapp.R
import android.widget.TextView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.distinctUntilChangedBy

class TextViewSubtitleObserver(
    textView: TextView?,
    private val receiver: ContentRating2Render
) : ObservableProperty<TextView?>(textView) {

    override fun afterChange(property: KProperty<*>, oldValue: TextView?, newValue: TextView?) {
        newValue?.apply {
            receiver.getViewState()
                .distinctUntilChangedBy(IsActiveMapper)
                .launchCollect(receiver) {
                    setTextColor(
                        context.getColor(
                            if (it.isActorsGameRatingError) {
                                R.color.content_rating_title_error
                            } else {
                                R.color.content_rating_title
                            }
                        )
                    )
                }
        }
    }
}
