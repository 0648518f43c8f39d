/*
 * Previews a photo before it is sent to chat with an optional comment. The photo uri either comes
 * from saved state or arrives as the "image_request" result on the parent FragmentManager, and
 * both paths pass it to PhotoPreviewViewModel.onPhotoSelected. onViewCreated binds the view, click
 * listeners and view-model flows to the view lifecycle. closePreview posts a result under
 * resultKey, disables backCallback and then triggers a back press. binding is non-null only
 * between onViewCreated and onDestroyView.
 */
package app.chat

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.dortavo.mtsliveapp.R

class CameraPreviewFragment : Fragment(R.layout.fragment_camera_preview) {
    val lazyIconProvider = lazy { serviceLocator.resolveOrNull<support.Logger>() }
    private val lazyToolbarIcon by lazy(IconSetProvider())
    private val lazyTracker by lazy { SchedulerProvider() }
    private val lazyRepository by lazy { serviceLocator.resolveOrNull<SupportConfigRepository>() }

    @get:JvmName("getViewModel") internal val viewModel: PhotoPreviewViewModel by createViewModelLazy(
        PhotoPreviewViewModel::class,
        PreviewViewModelStoreProducer(this),
        factoryProducer = PreviewViewModelFactoryProducer(this)
    )

    /**
     * Computed once on first use, so every closePreview call posts under the same key.
     */
    val resultKey by lazy {
        CameraPreviewResultKeyProvider(this)()
    }

    /** Uri of the current photo, kept across re-creation. */
    var currentPhotoUri: Uri? = null

    /** Uri of the next photo, kept across re-creation. */
    var nextPhotoUri: Uri? = null

    /**
     * Cleared in onDestroyView so the fragment does not hold a destroyed view hierarchy while it
     * stays alive, for example on the back stack.
     */
    var binding: CameraPreviewBinding? = null

    /**
     * Registered as a property initializer because registerForActivityResult must run before the
     * fragment reaches the STARTED state.
     */
    val imageRequestLauncher =
        registerForActivityResult(
            TakePhotoContract(),
            CameraResultHandler(this)
        )

    /**
     * Kept as a field so closePreview can disable this same instance before it dispatches back.
     */
    val backCallback = BackPressHandler(this)

    /**
     * Restores [currentPhotoUri] and [nextPhotoUri] if this fragment is being re-created from
     * the saved state registry.
     *
     * If [currentPhotoUri] is NULL, the photo is awaited as the "image_request" fragment result
     * handled by [onImageResult]. Otherwise [currentPhotoUri] is passed to the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The provider lambda runs only when state is saved, so it writes the latest uris, not the
        // values present at registration.
        savedStateRegistry.registerSavedStateProvider(SAVED_STATE_KEY) {
            bundleOf(
                SAVED_STATE_KEY + ":currentPhotoUri" to currentPhotoUri,
                SAVED_STATE_KEY + ":nextPhotoUri" to nextPhotoUri
            )
        }

        // Restore state from bundle if Fragment is being re-created.
        val bundle = savedStateRegistry.consumeRestoredStateForKey(SAVED_STATE_KEY)
        currentPhotoUri = bundle?.let {
            // On API 33 and above the typed getParcelable is used, and older versions use the
            // deprecated untyped call. On a first creation bundle is null, so both uris stay null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(SAVED_STATE_KEY + ":currentPhotoUri", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Uri>(SAVED_STATE_KEY + ":currentPhotoUri")
            }
        }
        nextPhotoUri = bundle?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(SAVED_STATE_KEY + ":nextPhotoUri", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Uri>(SAVED_STATE_KEY + ":nextPhotoUri")
            }
        }

        // A restored uri goes straight to the view model. In that case no "image_request" listener
        // is registered.
        if (currentPhotoUri != null) {
            viewModel.onPhotoSelected(currentPhotoUri!!)
        } else {
            // Because the listener is tied to this fragment's lifecycle, the result is delivered
            // only while the fragment is at least STARTED.
            parentFragmentManager.setFragmentResultListener(
                "image_request",
                this,
                ::onImageResult
            )
        }
    }

    private fun onImageResult(requestKey: String, bundle: Bundle) {
        // The uri is stored in currentPhotoUri so that the saved-state provider keeps it. After
        // re-creation the fragment then uses it directly instead of waiting for the result again.
        val uri = Uri.parse(bundle.getString("image_uri"))
        currentPhotoUri = uri
        viewModel.onPhotoSelected(uri)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = CameraPreviewBinding.bind(view)

        ViewInsetsTracker(view, viewLifecycleOwner, null)

        bindClickListeners()

        // The nav bar keeps its default back icon when either lazyToolbarIcon or its tertiary icon
        // is null.
        lazyToolbarIcon?.getTertiaryIcon()?.let {
            requireNotNull(binding) {
                "Binding mustn't be null"
            }.navBar.setBackIcon(it)
        }

        viewModel.selectedUriReadOnly.collectFlow(owner = this, action = PhotoUriBinder(this))

        viewModel.eventFlow.collectFlow(owner = this, action = ViewFinder(this))

        // launchIn on the view lifecycleScope cancels this collection when the view is destroyed,
        // so a re-created view starts a new collection.
        viewModel.photoFlowReadOnly
            .onEach(action = AttachmentResultAdapter(this))
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.sendFlowReadOnly
            .onEach(action = ErrorShower(this))
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Tied to viewLifecycleOwner, so the callback is removed with the view and added again on
        // the next onViewCreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback
        )
    }

    fun bindClickListeners() {
        requireNotNull(binding) {
            "Binding mustn't be null"
        }.also { binding ->
            binding.sendButton.setOnClickListener {
                // The comment text is read at click time, so the comment sent is whatever the
                // input holds when the button is pressed.
                val input = binding.commentInput.text.toString()
                // Nothing is sent while no photo is selected.
                val uri = viewModel.selectedUri.value ?: return@setOnClickListener
                // Launched in viewModelScope on Dispatchers.IO, so the send is not cancelled when
                // the fragment's view is destroyed.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.sendPhoto(uri, input)
                }
            }

            binding.navBar.setOnBackIconClickListener(BackIconClickAction(this))

            binding.navBar.setOnMenuItemClickListener(OnPositionChangedAction(this))
        }
    }

    /**
     * Sends [resultKey] fragment result to parent, then closes this fragment.
     */
    fun closePreview() {
        viewModel.launchSafe { viewModel.onPreviewClosed() }

        parentFragmentManager.setFragmentResult(
            resultKey,
            bundleOf(RESULT_KEY_PREVIEW_CLOSED to true)
        )

        // Disabling the callback first means the back press below skips this fragment's handler.
        // It goes to the next enabled callback or to the activity's default back handling.
        backCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        const val DEFAULT_ID = 0
        /**
         * Both saved uris are stored under this key plus a ":currentPhotoUri" or ":nextPhotoUri"
         * suffix.
         */
        private const val SAVED_STATE_KEY = "CameraPreviewFragment:saved_state"
        private const val RESULT_KEY_PREVIEW_CLOSED = "CameraPreviewFragment:preview_closed"
    }
}
