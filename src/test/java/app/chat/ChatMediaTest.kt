/*
 * Checks the chat's camera preview and image viewer through the SDK against a stub server.
 * conversation() builds the SDK, registers the chat file provider, grants camera and notification
 * permissions, adds a HostFragment to a themed activity, opens the chat and waits for content
 * state. Each later wait goes through step(), so a timeout names the step that stalled. The photo
 * test plays the camera app by writing a PNG to the output URI and returning RESULT_OK. The viewer
 * test has the operator send a PNG file and clicks it.
 */
package app.chat

import android.Manifest
import android.app.Activity
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.model3.HostFragment
import app.model3.SupportSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import ru.dortavo.mtsliveapp.R
import ru.telvolin.support_chat.helpers.ChatFileProvider
import stubs.supportchat.SupportChatServer
import testing.addContent
import testing.themedActivity
import java.io.ByteArrayOutputStream

/** The chat's media screens, opened from the conversation: the camera's preview and the image viewer. */
@RunWith(RobolectricTestRunner::class)
class ChatMediaTest {
    private val server = SupportChatServer.start()
    private lateinit var activity: AppCompatActivity
    private lateinit var host: HostFragment

    @After
    fun stop() {
        SupportSdk.shutdown()
        server.stop()
    }

    /**
     * Wraps any failure of await, a timeout included, in an AssertionError carrying the step's
     * label.
     */
    private fun <T : Any> step(name: String, block: suspend () -> T?): T =
        try { await(block) } catch (e: Exception) { throw AssertionError("step $name", e) }

    /**
     * An 8×8 ARGB bitmap compressed to PNG gives small, valid image bytes for both the camera
     * output and the operator's file.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /**
     * Returns null unless exactly one child fragment of type T is present and resumed, so step
     * keeps polling through fragment transitions.
     */
    private inline fun <reified T : Fragment> shown(): T? =
        host.childFragmentManager.fragments.filterIsInstance<T>().singleOrNull()?.takeIf { it.isResumed }

    /** The support tab's host, with the conversation pushed over its home as the home's chat cell does. */
    private fun conversation(): ChatFragment {
        buildSdk(server)
        val files = Robolectric.buildContentProvider(ChatFileProvider::class.java).create(ProviderInfo().apply {
            authority = "ru.dortavo.mtsliveapp.supportchat.fileprovider"
            grantUriPermissions = true
        }).get()
        // Registers the provider under the same authority it was created with, so content URIs for
        // that authority resolve to it.
        ShadowContentResolver.registerProviderInternal("ru.dortavo.mtsliveapp.supportchat.fileprovider", files)
        activity = themedActivity()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        host = HostFragment.newInstance()
        activity.addContent(host)
        // Navigation is requested through ChatMarker2 from the locator; the chat is then looked
        // for among the host's child fragments by shown().
        ChatDefaults.serviceLocator.resolve(ChatMarker2::class).navigateTo(FragmentScreen("CHAT_online", ChatFragmentFactory(null)))
        val chat = step("1") { shown<ChatFragment>() }
        step("2") { chat.viewModel.uiState.value.takeIf { it == ContentScreenState } }
        return chat
    }

    @Test
    fun aTakenPhotoOpensThePreviewWhoseSendPutsItWithItsCommentInTheChat() {
        val chat = conversation()
        chat.viewModel.takePhoto()
        // takePhoto starts the capture intent for a result; step waits until Robolectric records
        // it.
        val capture = step("3") { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        @Suppress("DEPRECATION")
        val photo = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Plays the camera app's part: PNG bytes are written to the output URI through the
        // registered file provider, then the result is delivered as RESULT_OK.
        activity.contentResolver.openOutputStream(photo)!!.use { it.write(png()) }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)

        // The preview is matched by the URI the capture wrote to, so a preview of any other image
        // does not satisfy the step.
        val preview = step("4") { shown<CameraPreviewFragment>()?.takeIf { it.viewModel.selectedUri.value == photo } }
        // The keyboard opens over the comment: the preview's content stays above it.
        val keyboard = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 300)).build()
        ViewCompat.dispatchApplyWindowInsets(preview.requireView(), keyboard)
        // After dispatch, the bottom padding equals the IME inset's bottom, 300.
        assertEquals(300, preview.requireView().paddingBottom)
        preview.binding!!.commentInput.setText("Вот чек")
        preview.binding!!.sendButton.performClick()

        step("5") { shown<ChatFragment>() }
        step("6") { server.messages("user-1").singleOrNull { it.has("text") && it["text"].asString == "Вот чек" } }
        // The photo reaches the server as a separate message whose JSON mentions a .jpg name, even
        // though PNG bytes were written.
        step("7") { server.messages("user-1").singleOrNull { it.toString().contains(".jpg") } }
    }

    @Test
    fun aTappedImageOpensTheViewerThatSavesItToTheGallery() {
        val chat = conversation()
        server.operator("user-1").file("receipt.png", png())
        // The operator's file appears in the adapter's list as an ImageMessage3.
        val image = step("8") { chat.adapter.currentList.filterIsInstance<ImageMessage3>().singleOrNull() }
        // Emitting on imageClicks takes the same path a click on the image would.
        chat.adapter.imageClicks.tryEmit(image)

        val viewer = step("9") { shown<ChatImageFragment>()?.takeIf { it.viewModel.state.value != null } }
        assertEquals("receipt.png", viewer.viewModel.currentPath)
        shadowOf(activity.contentResolver).registerInputStreamSupplier(Uri.parse("content://media/external/images/media/1")) { png().inputStream() }
        viewer.requireBinding().navBar.findViewById<android.view.View>(R.id.chat_image_save).performClick()
        step("10") {
            shadowOf(activity.contentResolver).insertStatements
                .singleOrNull { it.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) == "receipt.png" }
        }
        step("saved") { viewer.snackbar }
        // With no app that views images, the snackbar's "Открыть" opens nothing.
        shadowOf(activity.application).checkActivities(true)
        viewer.snackbar!!.view.findViewById<android.view.View>(R.id.snackbar_action).performClick()
        assertEquals(true, viewer.isResumed)
    }
}
