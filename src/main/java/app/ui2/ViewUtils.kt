/*
 * Shared formatters for day-month-year dates and 24-hour times in the locale from DateFormatUtils,
 * plus an ImageView extension that loads an image without blocking.
 */
package app.ui2

import android.widget.ImageView
import app.core.common.DateFormatUtils
import coil.Coil
import coil.request.ImageRequest
import java.time.format.DateTimeFormatter
import ru.dortavo.mtsliveapp.R.drawable as Separator

val dateFormatter: DateTimeFormatter =
    DateTimeFormatter.ofPattern("dd MMMM yyyy", DateFormatUtils.getRussianLocale())

val timeFormatter: DateTimeFormatter =
    DateTimeFormatter.ofPattern("HH:mm", DateFormatUtils.getRussianLocale())

fun ImageView.loadImage(url: String?) {
    Coil.imageLoader(context).enqueue(ImageRequest.Builder(context)
        .data(url)
        .target(this)
        .apply {
            // The same drawable is shown while the image loads and when loading fails.
            placeholder(Separator.PLACEHOLDER)
            error(Separator.PLACEHOLDER)
        }
        .build())
}
