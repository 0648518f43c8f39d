/*
 * Sets the chat screen's nav bar title and subtitle from the appeal's type: tickets show the
 * generic chat title, and appeals show their number and status.
 */
package app.chat

import ru.dortavo.mtsliveapp.R.string as AppStrings
internal class AppealInfoUpdateFunction(private val receiver: ChatFragment) : (ChatAppeal) -> Unit {
    override operator fun invoke(appeal: ChatAppeal) {
        val appBar = (receiver.requireBinding() as ChatBinding).navBar
        when(appeal.type) {
            AppealType.Ticket -> {
                appBar.setTitle(receiver.getString(AppStrings.chat_title))
                val personAppSubtitle = receiver.chatSubtitle()
                // For a ticket, a null subtitle leaves whatever subtitle the bar already shows.
                if(personAppSubtitle != null){
                    appBar.setSubtitle(personAppSubtitle)
                }
            }
            AppealType.Appeal -> {
                appBar.setTitle(receiver.getString(AppStrings.appeal_title, appeal.number))
                appBar.setSubtitle(receiver.getString(appeal.status.titleRes))
            }
        }
    }
}
