package app.chat

import ru.dortavo.mtsliveapp.R

/** The status's label, as the appeals list and the appeal's page show it. */
val AppealStatus.textRes: Int
    get() = when (this) {
        AppealStatus.NEED_CHECK -> R.string.appeal_status_need_check
        AppealStatus.IN_PROGRESS -> R.string.appeal_status_in_progress
        AppealStatus.RESOLVED -> R.string.appeal_status_resolved
    }

/** The status's icon in the appeals list. */
val AppealStatus.iconRes: Int
    get() = when (this) {
        AppealStatus.NEED_CHECK -> R.drawable.appeal_status_need_check
        AppealStatus.IN_PROGRESS -> R.drawable.appeal_status_in_progress
        AppealStatus.RESOLVED -> R.drawable.appeal_status_resolved
    }
