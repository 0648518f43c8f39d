/*
 * Builds the chat screen's ChatBinding from an inflated root view by looking up each required view
 * by id. Every lookup goes through requireChild, so a layout without one of the ids fails at once
 * with the resource name instead of producing a partial binding. Views inside the bottom collapse
 * bar and the progress layout are searched only within those parents. The nested parts are wrapped
 * by ChatButtonsBinding, ChatLayoutBinding.bind and ChatItemBinding.bind before they are passed to
 * the ChatBinding constructor.
 */
package app.chat

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ru.dortavo.mtsliveapp.R.id as R_ids
import ru.telvolin.design.Button
import ru.telvolin.design.IconButton
import ru.telvolin.design.NavBar
import ru.telvolin.support_chat.customviews.KeyboardAwareFrameLayout

/**
 * Used as a plain function from the root view to a binding; it keeps no state, so one shared
 * instance serves every call.
 */
internal object ChatSdkFragmentBinder : (View) -> ChatBinding {
    override fun invoke(rootView: View): ChatBinding {
        val titleChat: TextView = rootView.requireChild(R_ids.titleChat)
        val closeButton: IconButton = rootView.requireChild(R_ids.closeButton)
        val bottomCollapseBar: ConstraintLayout = rootView.requireChild(R_ids.bottomCollapseBar)

        // Lookups here start at the collapse bar, so ids that exist elsewhere in the tree but not
        // inside the bar still throw.
        val chatBarCollapseBinding = bottomCollapseBar.let { root ->
            val chatBarButton: AppCompatTextView = root.requireChild(R_ids.chatBarButton)
            val chatBarIcon: ImageView = root.requireChild(R_ids.chatBarIcon)
            val offlineAcceptButton: Button = root.requireChild(R_ids.offlineAcceptButton)
            val questionText: AppCompatTextView = root.requireChild(R_ids.questionText)
            ChatButtonsBinding(
                rootView = root,
                chatBarButton = chatBarButton,
                offlineAcceptButton = offlineAcceptButton,
                questionText = questionText
            )
        }
        // The nested binding is built from the found child view, and its own lookups are done by
        // ChatLayoutBinding.bind.
        val secondsFloatingButtonLayout = ChatLayoutBinding.bind(rootView.requireChild(R_ids.secondsFloatingButtonLayout))
        val buttonSendMessage: FrameLayout = rootView.requireChild(R_ids.buttonSendMessage)
        // Every lookup requires its id to be present, whether or not the view is later put into
        // the binding.
        val loginPlaceHolder: Group = rootView.requireChild(R_ids.loginPlaceHolder)
        val inputLayout: FrameLayout = rootView.requireChild(R_ids.inputLayout)
        val sellGoodsImageView: ImageView = rootView.requireChild(R_ids.sellGoodsImageView)
        val fileNameEditText: EditText = rootView.requireChild(R_ids.fileNameEditText)
        val chatInputLayout: ConstraintLayout = rootView.requireChild(R_ids.chatInputLayout)
        val progressly: View = rootView.requireChild(R_ids.progressly)
        // Searched only inside progressly, not from the root.
        val progressBar: ProgressBar = progressly.requireChild(R_ids.progressBar)
        // Throws ClassCastException if the progressly view is not a LinearLayout.
        val progressLayout = progressly as LinearLayout
        val containerSystem: FrameLayout = rootView.requireChild(R_ids.containerSystem)
        val containerChat: KeyboardAwareFrameLayout = rootView.requireChild(R_ids.containerChat)
        val chatToolbar: NavBar = rootView.requireChild(R_ids.chatToolbar)
        // Passed on as chatBarToolbarText, and authorLayout as chatBarToolbarImage.
        val author: AppCompatTextView = rootView.requireChild(R_ids.author)
        val authorLayout = ChatItemBinding.bind(rootView.requireChild(R_ids.authorLayout))
        val messageContainer: FrameLayout = rootView.requireChild(R_ids.messageContainer)
        val messageList: RecyclerView = rootView.requireChild(R_ids.messageList)
        // This view and the two close-topic views below it are passed on under closeTopic names:
        // submitButton as closeTopicWithMessageBtn, textTimer as closeTopicTextTimer and
        // buttonCloseListele as closeTopicFirstButton.
        val submitButton: Button = rootView.requireChild(R_ids.submitButton)
        val needHelpText: TextView = rootView.requireChild(R_ids.needHelpText)
        val needHelpLeftButton: IconButton = rootView.requireChild(R_ids.needHelpLeftButton)
        val textTimer: TextView = rootView.requireChild(R_ids.textTimer)
        val buttonCloseListele: IconButton = rootView.requireChild(R_ids.buttonCloseListele)

        val layoutRefresher: ImageView = rootView.requireChild(R_ids.layoutRefresher)

        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        return ChatBinding(
            rootView = rootView as ConstraintLayout,
            chatTitle = titleChat,
            closeButton = closeButton,
            chatBarCollapseBinding = chatBarCollapseBinding,
            secondsFloatingButtonLayout = secondsFloatingButtonLayout,
            buttonSendMessage = buttonSendMessage,
            inputLayout = inputLayout,
            fileNameEditText = fileNameEditText,
            chatInputLayout = chatInputLayout,
            containerChat = containerChat,
            containerSystem = containerSystem,
            chatToolbar = chatToolbar,
            chatBarToolbarText = author,
            chatBarToolbarImage = authorLayout,
            messageContainer = messageContainer,
            messageList = messageList,
            closeTopicWithMessageBtn = submitButton,
            closeTopicSecondButtonHelp = needHelpLeftButton,
            closeTopicTextTimer = textTimer,
            closeTopicFirstButton = buttonCloseListele,
        )
    }

    // Finds a required child view by id and fails like generated view bindings when it is missing.
    private fun <T : View> View.requireChild(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

}
