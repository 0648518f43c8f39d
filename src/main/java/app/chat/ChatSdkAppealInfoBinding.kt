package app.chat

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.Button
import ru.telvolin.design.IconButton
import ru.telvolin.design.NavBar

/**
 * View binding of res/layout/chat_sdk_appeal_info.xml, an appeal's page. [ChatAppealInfoBinder]
 * builds it with the views it requires; the appeal's fields are looked up under the root on each
 * read. The close and ask-in-chat buttons and the number are the binder's views.
 */
class ChatSdkAppealInfoBinding(
    val root: ConstraintLayout,
    val btnClose: Button,
    val btnBack: Button,
    val cardAppealAcceptedInfo: TextView,
    val clAppeal: LinearLayout,
    val ibClose: IconButton,
    val inputNumber: TextView,
    val navBar: NavBar,
    val tvAppealAcceptedInfo: TextView,
    val tvApprovedAppealInfo: TextView,
    val clWithAppeal: LinearLayout,
    val tvWithAppealNumberTitle: TextView,
    val apDrCardsContainer: TextView,
    val baseSendAgainInfo: LinearLayout,
    val claimDateTitle: TextView,
) : ViewBinding {
    override fun getRoot(): View = root

    val closeButton: Button get() = btnClose
    val askInChatButton: Button get() = btnBack
    val number: TextView get() = inputNumber

    val theme: TextView get() = root.requireView(R.id.theme)
    val status: TextView get() = root.requireView(R.id.status)
    val createDate: TextView get() = root.requireView(R.id.createDate)
    val plannedSolveDateContainer: View get() = root.requireView(R.id.plannedSolveDateContainer)
    val estimationDate: TextView get() = root.requireView(R.id.estimationDate)
    val terminationReasonContainer: View get() = root.requireView(R.id.terminationReasonContainer)
    val terminationReason: TextView get() = root.requireView(R.id.terminationReason)
    val closeDateContainer: View get() = root.requireView(R.id.closeDateContainer)
    val closeDate: TextView get() = root.requireView(R.id.closeDate)
}
