/*
 * Binds each status to a single drawable resource id for its icon.
 */
package app.ui.model

import androidx.annotation.DrawableRes
import ru.dortavo.mtsliveapp.R.drawable as StatusIcons
enum class StatusIcon(@DrawableRes val iconRes: Int) {
    SUCCESS(StatusIcons.success),
    INFO(StatusIcons.info),
    ERROR(StatusIcons.error),
    WARNING(StatusIcons.warning)
}
