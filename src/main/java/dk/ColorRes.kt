package dk

import ru.dortavo.mtsliveapp.R

/** The chat's date header colours, under the names the sticky header decoration reads. */
object ColorRes {
    @JvmField val headerBackground = R.color.chat_date_header_background
    @JvmField val headerText = R.color.chat_date_header_text
    @JvmField val headerActiveBackground = R.color.chat_date_header_active_background
    @JvmField val headerActiveText = R.color.chat_date_header_active_text
}
