package app.chat

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.ortiz.touchview.TouchImageView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.NavBar
import ru.telvolin.design.dismissParentModal
import support.IconSet

// The camera preview's (CameraPreviewFragment) and the image viewer's (ChatImageFragment) parts,
// under the names that they and their steps give them.

/** The viewer's state: the cached file of the image it shows. */
typealias ChatMedia = CacheUri
typealias State2 = CacheUri

/** The viewer's events: saved ([Event4]), not saved ([Event2]), open the app's settings ([NoOpOptions]). */
typealias AttachmentImage = ChatMarker
typealias Event4 = MarkerEntry
val Event2: DefaultTypeAdapter get() = DefaultTypeAdapter.INSTANCE

/** The viewer's image loader and permission manager. */
typealias UIUtils2 = ChatEventListener2
typealias AgentRepository = PermissionManager
typealias PermissionHelper = PermissionManager
typealias PermissionResult = PermissionStatus

/** The preview's steps: its view model's store and the camera's request ([UriAttachment]). */
internal typealias PreviewViewModelStoreProducer = ViewModelStoreProvider2
typealias ViewFinder = UriEventHandler

/** A tapped image row of the conversation: its message ([ImageMessage] or [ImageMessage3]). */
typealias ImageClickEvent = Any

/** A screen state that nothing has set yet. */
internal fun newStateFlow(): MutableStateFlow<Any?> = MutableStateFlow(null)

/** The preview's view model factory, from the SDK's registrations. */
internal class PreviewViewModelFactoryProducer(@Suppress("UNUSED_PARAMETER") fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = serviceLocator.resolve(ChatViewModelFactory7::class)
}

/** The nav bar's back icon goes where the back button goes. */
class BackIconClickAction(private val fragment: Fragment) : () -> Unit {
    override fun invoke() = fragment.backPressedDispatcher.onBackPressed()
}

/** The viewer's menu: save the image (behind the storage permission). */
class SignalEmitter(private val fragment: ChatImageFragment) : (Int) -> Unit {
    override fun invoke(menuId: Int) = fragment.onSaveClick()
}

/** Shows the selected photo, through the SDK's image loader. */
class PhotoUriBinder(private val fragment: CameraPreviewFragment) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        val image = fragment.binding?.image ?: return
        if (uri != null) serviceLocator.resolve<ChatEventListener2>().loadImage(image, uri.toString()) else image.setImageDrawable(null)
    }
}

/** Events of a flow handed to [action] while [owner]'s view lives. */
fun <T> Flow<T>.collectFlow(owner: Fragment, action: (T) -> Unit) = owner.collectFlow(this, action)

/** The host's icons under their getter names. */
fun IconSet.getTertiaryIcon() = tertiaryIcon
fun IconSet.getPlaceholderIcon() = placeholderIcon

/**
 * Keeps [view]'s content clear of the system bars and the keyboard while [owner] lives: each new
 * inset is measured by [InsetsDeferredFunction] into [windowRect], which [updateRunnable] pads by.
 */
class ViewInsetsTracker(val view: View, owner: LifecycleOwner, val onInsetsChanged: ((WindowInsetsCompat) -> Unit)?) {
    val viewRect = Rect()
    val windowRect = Rect()
    val updateRunnable = Runnable { view.setPadding(windowRect.left, windowRect.top, windowRect.right, windowRect.bottom) }

    init {
        val measure = InsetsDeferredFunction(this)
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets -> measure(insets); insets }
        ViewCompat.requestApplyInsets(view)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = ViewCompat.setOnApplyWindowInsetsListener(view, null)
        })
    }
}

/** The preview's views (fragment_camera_preview). */
class CameraPreviewBinding(
    val root: View,
    val navBar: NavBar,
    val image: ImageView,
    val commentInput: EditText,
    val sendButton: View,
) {
    companion object {
        fun bind(view: View) = CameraPreviewBinding(
            view,
            view.findViewById(R.id.nav_bar),
            view.findViewById(R.id.image),
            view.findViewById(R.id.comment_input),
            view.findViewById(R.id.send_button),
        )
    }
}

/** The viewer's views (chat_image_fragment). */
class ChatImageBinding(val root: LinearLayoutCompat, val image: TouchImageView, val navBar: NavBar)

/** The modal above [fragment] dismissed (the viewer's call form). */
internal fun dismissParentModal(fragment: Fragment) = fragment.dismissParentModal()

/** The app's name, as the storage permission's message names it. */
internal object AppInfo {
    fun appLabel(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}

/** A dialog built from the chain of its builder's steps (the storage permission's). */
internal fun ru.telvolin.design.ModalDialog.ModalBuilder.build() = (this as ru.telvolin.design.ModalDialog.ConfirmBuilder).build()
