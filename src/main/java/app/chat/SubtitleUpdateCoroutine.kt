package app.chat

import kotlinx.coroutines.delay
import ru.dortavo.mtsliveapp.R.string as AppStrings
import ru.telvolin.design.NavBar

/** Shows a temporary subtitle for five seconds, then the fragment's chat id. */
internal class SubtitleUpdateCoroutine(
    private val navBar: NavBar,
    private val fragment: ChatFragment
) {
    suspend fun update() {
        navBar.subtitle = fragment.getString(AppStrings.navbar_temporary_subtitle)
        delay(5000)
        // A null chatId gives an empty subtitle; cancelling during the delay leaves the temporary
        // text shown.
        navBar.subtitle = fragment.chatId ?: ""
    }
}
