/*
 * Handles a camera capture result for ChatFragment. It takes the fragment's pending photo URI,
 * clears it, and branches on the state that the result resolves for that URI. State 0 publishes
 * the URI as a fragment result and pushes a camera preview screen. States 1 and 2 start an upload
 * through the view model, and state 2 also reopens the attachment menu.
 */
package app.chat

import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

// Activity result callback bound to ChatFragment.onCameraActivityResult.
internal class CameraResultHandler2(private val fragment: ChatFragment) :
    ActivityResultCallback<CameraPhotoContract.Result>, FunctionAdapter {
    override fun onActivityResult(result: CameraPhotoContract.Result) {
        // With no pending URI the result is ignored; clearing it first means a second delivery
        // also stops here.
        val uri = fragment.photoUri ?: return
        fragment.photoUri = null
        val state = result.resolveState(fragment.requireContext(), uri)
        // Ordinals outside 0 to 2 match no branch and do nothing.
        when (state.ordinal) {
            0 -> {
                fragment.setFragmentResult("image_request", bundleOf("image_uri" to uri.toString()))
                // Both casts throw ClassCastException if the provider's value is not of that type.
                val value = (fragment.mediaSettingsProvider.value as ChatMarker2)
                val screen = FragmentScreen("CAMERA_PREVIEW", CameraPreviewFragmentFactory())
                val navigator = value as ChannelFlowHolder
                // Sends a PUSH command for the CAMERA_PREVIEW screen, with a null third argument,
                // to N9.n_2.b together with the navigator's channel.
                N9.n_2.b(navigator.channel, NavigationCommand(NavigationType.PUSH, screen, null))
            }
            1 -> {
                LifecycleLaunchUtils.launchWithLifecycle(fragment.viewModel, UploadContentAction(fragment.viewModel, uri, null))
            }
            2 -> {
                LifecycleLaunchUtils.launchWithLifecycle(fragment.viewModel, UploadContentAction(fragment.viewModel, uri, null))
                // Same upload as state 1, followed by showing the attachment menu again.
                fragment.showAttachmentMenu()
            }
        }
    }

    /**
     * Handlers are equal when their function delegates are equal, and hashCode uses the same
     * delegate, so equal handlers hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is ActivityResultCallback<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * A new reference object is built on each call, so equality rests on the reference's own
     * equals, not on identity.
     */
    override fun getFunctionDelegate(): Function<*> {
        return FunctionReferenceImpl(
            1, fragment, ChatFragment::class.java, "onCameraActivityResult",
            "onCameraActivityResult(Lru/telvolin/support_chat/helpers/CameraPhotoContract\$Result;)V", 0
        )
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
