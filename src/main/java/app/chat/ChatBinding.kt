/*
 * Gives the conversation screen its views in one object. Constructor views are read directly, and
 * the alias getters forward to them. The remaining views are found under the root on their first
 * read and then kept. Each error pane wraps its own root, so its button lookups stay inside that
 * pane and run again on every read.
 */
package app.chat

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.Button
import ru.telvolin.design.IconButton
import ru.telvolin.design.NavBar

/**
 * View binding of res/layout/chat_fragment.xml, the conversation. [ChatSdkFragmentBinder] builds it
 * with the views it requires; the screen's other views are looked up under the root when first
 * read. Names that the screen and its helpers give one view read the same one.
 */
class ChatBinding(
    private val rootView: ConstraintLayout,
    val chatTitle: TextView,
    val closeButton: IconButton,
    val chatBarCollapseBinding: ChatButtonsBinding,
    val secondsFloatingButtonLayout: ChatLayoutBinding,
    val buttonSendMessage: FrameLayout,
    val inputLayout: FrameLayout,
    val fileNameEditText: EditText,
    val chatInputLayout: ConstraintLayout,
    val containerChat: FrameLayout,
    val containerSystem: FrameLayout,
    val chatToolbar: NavBar,
    val chatBarToolbarText: TextView,
    val chatBarToolbarImage: ChatItemBinding,
    val messageContainer: FrameLayout,
    val messageList: RecyclerView,
    val closeTopicWithMessageBtn: Button,
    val closeTopicSecondButtonHelp: IconButton,
    val closeTopicTextTimer: TextView,
    val closeTopicFirstButton: IconButton,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    /**
     * The aliases are getters, not copies, so each returns the very object of its constructor
     * field; for example, recyclerView and messageList are the same RecyclerView.
     */
    val messagesList: RecyclerView get() = messageList
    val recyclerView: RecyclerView get() = messageList
    val toolbar: NavBar get() = chatToolbar
    val navBar: NavBar get() = chatToolbar
    val messageInput: EditText get() = fileNameEditText
    val inputField: EditText get() = fileNameEditText
    /**
     * sendBtn and buttonSendMessage are one FrameLayout; SendButtonStateCollector sets its enabled
     * state and alpha through this name.
     */
    val sendBtn: FrameLayout get() = buttonSendMessage
    val inputPanel: ConstraintLayout get() = chatInputLayout
    val inputView: ConstraintLayout get() = chatInputLayout
    val contentContainer: FrameLayout get() = containerChat
    val resumeChatButton: Button get() = closeTopicWithMessageBtn

    /**
     * The first read does the lookup under the root, and later reads reuse that view; nothing here
     * is looked up before it is read.
     */
    val attachBtn: IconButton by lazy { rootView.requireView(R.id.attachBtn) }
    val scrollButton: View by lazy { rootView.requireView(R.id.scrollButton) }
    val scrollButtonCounter: TextView by lazy { rootView.requireView(R.id.scrollButtonCounter) }
    val navbarStub: View by lazy { rootView.requireView(R.id.navbarStub) }
    val inputPanelMessage: TextView by lazy { rootView.requireView(R.id.inputPanelMessage) }
    val loadingView: View by lazy { rootView.requireView(R.id.loadingView) }
    /**
     * Wrapping each pane's own root keeps retryButton and reloginButton lookups within that pane,
     * not the whole screen.
     */
    val sessionErrorLayout: ChatErrorPaneBinding by lazy { ChatErrorPaneBinding(rootView.requireView(R.id.sessionErrorLayout)) }
    val connectionErrorLayout: ChatErrorPaneBinding by lazy { ChatErrorPaneBinding(rootView.requireView(R.id.connectionErrorLayout)) }
    val historyErrorLayout: ChatErrorPaneBinding by lazy { ChatErrorPaneBinding(rootView.requireView(R.id.historyErrorLayout)) }
    /**
     * Reading these also triggers the pane's lazy lookup the first time.
     */
    val idTokenError: View get() = sessionErrorLayout.root
    val noInternetView: View get() = connectionErrorLayout.root
    val genericErrorView: View get() = historyErrorLayout.root

    companion object {
        /**
         * Builds the binding through ChatSdkFragmentBinder from the already inflated view.
         */
        fun bind(view: View): ChatBinding = ChatSdkFragmentBinder(view)
    }
}

/** The bar under the conversation with the chat's button, its offline answer and question. */
class ChatButtonsBinding(
    private val rootView: ConstraintLayout,
    val chatBarButton: TextView,
    val offlineAcceptButton: Button,
    val questionText: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** An error pane of the conversation: its message and the button that retries or signs in again. */
class ChatErrorPaneBinding(val root: View) {
    /**
     * Not cached: each read looks the button up again, under this pane's root only.
     */
    val retryButton: Button get() = root.requireView(R.id.retryButton)
    val reloginButton: Button get() = root.requireView(R.id.reloginButton)
}
