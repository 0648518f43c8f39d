/*
 * Hosts the chat screen. It connects a message list, a text input and attachment controls to
 * ChatFragmentViewModel: user input becomes view-model calls, and the flows of the view model and
 * the adapter are collected back into the views. Setup follows the lifecycle. onAttach builds the
 * adapter and view model; onCreate restores the pending photo Uri and registers the result
 * listeners and the back callback; onViewCreated binds the views and starts the collectors for the
 * view's lifetime. Attachment choices made in a bottom sheet come back as a fragment result under
 * the modal-action key, and picker results are passed on to the view model.
 */
package app.chat

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.getSystemService
import androidx.core.os.bundleOf
import androidx.core.text.parseAsHtml
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.icons.IconType
import support.IconSet
import support.Logger
import app.model3.PermissionType as AppealStatus
import app.chat.ChatSdkFragmentBinder
import ru.dortavo.mtsliveapp.R
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach
import ru.telvolin.design.BackgroundEffect
import ru.telvolin.design.ButtonTypeState
import ru.telvolin.design.ModalCardFragment
import ru.telvolin.design.ModalDialog
import ru.telvolin.design.SheetDialog
import ru.telvolin.design.dismissModal
import ru.telvolin.design.dismissParentModal
import ru.telvolin.design.findParentModal
import viewutils.onSingleClick

/**
 * Chat fragment.
 */
public class ChatFragment : BindingFragment<ChatBinding>(), FragmentResultListener {

    /**
     * Assigned in onAttach before super.onAttach, so it is set before onCreate and every later
     * callback uses it.
     */
    lateinit var viewModel: ChatFragmentViewModel
    /**
     * Built once per attach and reused by each new view in onViewCreated, so its click flows
     * outlive any single view.
     */
    lateinit var adapter: ChatMessageAdapter
    private val dateTimeHelperProvider by inject<DateFormatter>()
    private val chatResolverProvider by inject<ChatResolver>()
    private val networkClientProvider by inject<NetworkClient>()
    private val chatViewModelFactoryProvider by inject<ChatViewModelFactory2>()
    private val xgServiceProvider by inject<XgService?>()
    private val mediaSettingsProvider by inject<Settings>()
    private val chatSettingsProvider by inject<IconSet?>()
    private val chatConfigProvider by inject<LinkFormatter>()
    private val loggerProvider by inject<Logger?>()
    private val binder by inject<ChatSdkFragmentBinder?>()
    private val permissionsProvider by inject<PermissionsProvider>()

    /**
     * Binds the root view returned by onCreateView to ChatBinding for the base class.
     */
    override val bindingFactory: (View) -> ChatBinding = ChatBinding::bind

    /**
     * Lazy because requireContext throws before attach; the first access has to come after
     * onAttach, as it does in showAttachmentMenu.
     */
    private val resourceProvider: ResourceProvider by lazy { ResourceProvider(requireContext()) }

    /**
     * Sends the full current text, not the change, to the view model after every edit, including
     * the clear done by the send button.
     */
    val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            viewModel.onInputChanged(editable.toString())
        }
    }

    /**
     * Kept across process death through the saved-state registry in onCreate, so a camera capture
     * in progress keeps its target Uri.
     */
    var photoUri: Uri? = null
    var scrollEnabled = true
    var pendingAttach = false

    /**
     * Hides the soft keyboard when a touch on the message list ends.
     */
    val touchListener = View.OnTouchListener { view, event ->
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            requireContext().getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(view.windowToken, 0)
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles
        // clicks.
        return@OnTouchListener false
    }

    val notificationsPermissionLauncher =
        registerForActivityResult(TakePhotoContract(), TakePhotoCallback(this))

    /**
     * Hands the raw ActivityResult to onFilePickerResult, which handles single and multiple
     * selections.
     */
    val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onFilePickerResult)

    /**
     * Requests the notification permission; onCreate launches it, and the empty callback ignores
     * the outcome.
     */
    val permissionRequester: PermissionRequestLauncher =
        PermissionLauncherFactory.registerPermissionLauncher(this, NotificationPermissionSource(this), AppealStatus.NOTIFICATIONS) { }

    /**
     * Each outcome of the camera permission request is mapped to view-model calls; the ordinal
     * meanings are noted just below.
     */
    val cameraPermissionRequester: PermissionRequestLauncher =
        PermissionLauncherFactory.registerPermissionLauncher(this, CameraPermissionSource(this), AppealStatus.CAMERA) { result ->
            // 0 - granted, 1 - denied, 2 - denied with "don't ask again"
            when (result.ordinal) {
                0 -> {
                    // The granted event is reported only once: the provider is asked first and
                    // then marked, so later grants skip the report.
                    if (permissionsProvider.shouldReportGranted(AppealStatus.CAMERA)) {
                        viewModel.onCameraPermissionGranted()
                        permissionsProvider.markGrantedReported(AppealStatus.CAMERA)
                    }
                    // Runs on every grant, whether or not the event was reported.
                    viewModel.openCamera()
                }
                1 -> {
                    // Same report-once pattern as the granted branch; a denial opens nothing.
                    if (permissionsProvider.shouldReportDenied(AppealStatus.CAMERA)) {
                        viewModel.onCameraPermissionDenied()
                        permissionsProvider.markDeniedReported(AppealStatus.CAMERA)
                    }
                }
                2 -> {
                    // A permanent denial cannot be asked again, so the dialog offers the app
                    // settings instead; this branch is not guarded by the report-once check.
                    showPermissionDeniedDialog(
                        getString(R.string.camera_permission_title),
                        getString(R.string.camera_permission_message)
                    )
                    viewModel.onCameraPermissionPermanentlyDenied()
                }
            }
        }

    val documentLauncher =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
            if (uris.isNotEmpty()) {
                // The picker returns an empty list when the user backs out.
                viewModel.onMediaPicked(uris)
            } else {
                // Reopens the attachment sheet so that cancelling the picker returns the user to
                // the choice of source.
                showAttachmentMenu()
            }
        }

    private val stateProvider: () -> Any? by lazy { ChatFragmentStateProvider(this) }

    /**
     * Creating the view model here, with the injected factory and this fragment as store owner,
     * keeps it across configuration changes.
     */
    override fun onAttach(context: Context) {
        adapter = ChatMessageAdapter(
            dateTimeHelperProvider, chatResolverProvider, chatSettingsProvider,
            chatConfigProvider, loggerProvider
        )
        viewModel = ViewModelProvider(this, chatViewModelFactoryProvider)[ChatFragmentViewModel::class.java]
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The provider reads photoUri each time state is saved, so the value current at that
        // moment is written.
        savedStateRegistry.registerSavedStateProvider(STATE_KEY) {
            bundleOf("ChatFragment:saved_state:photoUri" to photoUri)
        }
        // Returns null on a fresh start, which leaves photoUri null; the key is consumed, so a
        // later call returns null.
        val state = savedStateRegistry.consumeRestoredStateForKey(STATE_KEY)
        photoUri = state?.let {
            // The typed getParcelable overload exists from API 33; older versions use the
            // deprecated untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("ChatFragment:saved_state:photoUri", Uri::class.java)
            } else {
                it.getParcelable<Uri>("ChatFragment:saved_state:photoUri")
            }
        }

        // Receives the result of the camera preview screen, shown through the parent fragment
        // manager; handled in onFragmentResult.
        parentFragmentManager.setFragmentResultListener(
            "ChatFragment:camera_preview_result",
            this,
            this
        )

        // Registered on the activity's manager because showModalActions shows the sheet there and
        // the sheet posts its choice under this key.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "ChatFragment:modal_action_result",
            this,
            this
        )

        // Asked only on first creation, not after recreation, and only on API 33 and up, where
        // notification permission is a runtime permission.
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionRequester.launch(Unit)
        }

        // Tied to this fragment's lifecycle, so the callback is active only while the fragment is
        // started; it forwards back presses to viewModel.onBackPressed.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback(this, viewModel.let { it::onBackPressed }))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.chat_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both values are for the inset padding below.
        val margin = resources.dpToPx(8)
        val padding = resources.dpToPx(12)
        // Pads the list bottom by padding plus the larger of margin and the inset. If margin and
        // padding came out as 16 and 24, an inset of 10 gives 40 and an inset of 100 gives 124.
        TransparentSystemInsetsTracker(view, viewLifecycleOwner) { bottom ->
            binding.messagesList.updatePadding(
                bottom = if (bottom < margin) padding + margin else padding + bottom
            )
        }

        // Without the settings provider, or when it returns null, the layout's own background and
        // back icon stay.
        val backgroundColor = chatSettingsProvider?.chatBackground()
        if (backgroundColor != null) binding.contentContainer.background = backgroundColor

        val backIconDrawable = chatSettingsProvider?.backIcon()
        if (backIconDrawable != null) binding.toolbar.setBackIcon(backIconDrawable)

        // Each collector runs for the view lifecycle and routes one view-model stream to the
        // views.
        collectFlow(viewModel.sendButtonState, SendButtonStateCollector(this))
        collectFlow(viewModel.attachmentIconState, AttachmentIconCollector(this))
        collectFlow(viewModel.chatState, ChatStateCollector(this))
        collectFlow(viewModel.attachmentPopupVisible, AttachmentPopupCollector(this))
        collectFlow(viewModel.uiEvents, UiEventCollector(this))
        collectFlow(viewModel.actions, ActionCollector(this))
        // The side effect runs on each input state before InputStateCollector receives it.
        collectFlow(viewModel.inputState.onEach(InputStateSideEffect(this, null)), InputStateCollector(this))
        collectFlow(viewModel.history, HistoryCollector(this))
        collectEvents(viewModel.commands, CommandCollector)
        collectFlow(viewModel.userStatus, UserStatusCollector(this))
        collectFlow(viewModel.historyLoaded, HistoryLoadedCollector(this))
        binding.toolbar.setOnBackIconClickListener(BackIconClickListener(this))

        val header = viewModel.history
        val flow = viewModel.initialLoad

        // Fixed size lets the list skip re-measuring itself when items change; the touch listener
        // hides the keyboard.
        with(binding.messagesList) {
            setHasFixedSize(true)
            adapter = this@ChatFragment.adapter
            setOnTouchListener(touchListener)
        }
        // Draws sticky date headers using the adapter's items and the given dimension resources
        // for the header margins.
        val dateSticker = StickyHeaderDecoration(
            context, adapter, binding.messagesList,
            R.dimen.date_header_margin_top, R.dimen.date_header_margin_bottom
        )
        binding.messagesList.addItemDecoration(dateSticker)
        val listener = binding.messagesList.layoutManager as LinearLayoutManager

        // Combines the layout manager and header decoration with callbacks for announcements, page
        // index and selection, then is handed to ChatFlow with the history flow.
        val scrollListener = HistoryScrollListener(
            listener, dateSticker, AnnouncementAdapter(this),
            PageIndexUpdater(this), ViewModelSelectionListener(this)
        )
        launchInView(ChatFlow(this, header, scrollListener, null))
        launchInView(InitialLoadCoroutine(null, flow, header, this))
        (binding.messagesList.itemAnimator as? DefaultItemAnimator)?.apply {
            // With change animations off, an updated item is rebound in place rather than
            // cross-faded; only insertions animate, over 150 ms.
            supportsChangeAnimations = false
            addDuration = 150L
        }

        setupViews()

        // A failure to register is logged and does not stop the screen from opening; onDestroyView
        // unregisters the same way.
        try {
            xgServiceProvider?.register(requireContext())
        } catch (e: Exception) {
            loggerProvider?.e(e)
        }

        collectFlow(adapter.messageClicks.asSharedFlow(), MessageClickCollector(this))
        launchInView(KeyboardStateJob(this, null))
        launchInView(ConnectionStateJob(this, null))
        collectFlow(adapter.linkClicks.asSharedFlow(), LinkClickCollector(this))
        launchInView { adapter.imageClicks.collect(ImageClickCollector(this@ChatFragment)) }
        launchInView { adapter.buttonClicks.collect(ButtonClickCollector(this@ChatFragment)) }
        launchInView { adapter.surveyClicks.collect(SurveyClickCollector(this@ChatFragment)) }
        // An attachment click copies the item's string form through CopyMessageHandler.
        launchInView { adapter.attachmentClicks.collect { CopyMessageHandler(this@ChatFragment)(it.toString()) } }
        launchInView { adapter.documentClicks.collect { viewModel.onDocumentClick(it) } }
        collectFlow(adapter.announcementEvents.asSharedFlow(), AnnouncementCollector(this))
        collectFlow(adapter.bannerEvents.asSharedFlow(), BannerCollector(this))
        collectFlow(viewModel.scrollToEndVisible, ScrollToEndCollector(this))
        collectFlow(viewModel.unreadCount, UnreadCountCollector(this))

        // After recreation, this re-subscribes to the button-text events of a parent modal card,
        // observed with the view lifecycle so they stop when the view is destroyed.
        if (savedInstanceState != null) {
            val modal = findParentModal() as ModalCardFragment?
            if (modal != null) {
                modal.getPrimaryTextEvents()?.observe(viewLifecycleOwner, PrimaryTextObserver(this, modal))
            }
            if (modal != null) {
                modal.getSecondaryTextEvents()?.observe(viewLifecycleOwner, SecondaryTextObserver(this, modal))
            }
            if (modal != null) {
                modal.getCancelTextEvents()?.observe(viewLifecycleOwner, CancelTextObserver(this, modal))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Passes true when notifications are disabled for the app; without a context it passes
        // false. The retry button passes the same flag.
        viewModel.startChatIfNeeded(context?.let { !NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: false)
    }

    override fun onDestroyView() {
        // setupViews adds this watcher again on each new view, so it is removed here to keep the
        // discarded view's input from sending text.
        binding.messageInput.removeTextChangedListener(textWatcher)
        activity.hideKeyboard()
        try {
            // Exceptions are logged, as with registration, so view teardown still reaches
            // super.onDestroyView.
            xgServiceProvider?.unregister(requireContext())
        } catch (e: Exception) {
            loggerProvider?.e(e)
        }
        super.onDestroyView()
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Runs for both request keys, closing any parent modal before the result is acted on.
        dismissParentModal()
        if (requestKey == "ChatFragment:camera_preview_result") {
            // The same API 33 split as the photoUri restore; a missing selection gives null and
            // nothing is sent.
            val attachmentResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable("CameraPreviewFragment:selection_result", AttachmentSelectionResult::class.java)
            } else {
                result.getParcelable<AttachmentSelectionResult>("CameraPreviewFragment:selection_result")
            }
            attachmentResult?.let {
                loggerProvider?.d(
                    message = "Attachment result from CameraPreview is gotten ${attachmentResult.attachments}",
                    tag = "ChatFragment"
                )
                viewModel.sendMessage(attachmentResult)
            }
            // A closed preview returns the user to the attachment sheet, whether or not
            // attachments were sent.
            if (result.getBoolean("CameraPreviewFragment:preview_closed")) {
                showAttachmentMenu()
            }
        } else if (requestKey == "ChatFragment:modal_action_result") {
            // Only the first key present, checked in this order, is acted on; a bundle with none
            // of them does nothing.
            if (result.getString("ChatModalActionFragment:open_camera") != null) {
                viewModel.takePhoto()
            } else if (result.getString("ChatModalActionFragment:open_gallery") != null) {
                viewModel.openGallery()
            } else if (result.getString("ChatModalActionFragment:open_files") != null) {
                viewModel.openFilePicker()
            } else if (result.getString("ChatModalActionFragment:retry_send_file") != null) {
                // Retry and delete both need a message id; without one nothing happens, and
                // is_image defaults to false when absent.
                val messageId = result.getString("ChatModalActionFragment:message_id")
                val isImage = result.getBoolean("ChatModalActionFragment:is_image")
                messageId?.let { viewModel.retrySendFile(messageId, isImage) }
            } else if (result.getString("ChatModalActionFragment:delete_file") != null) {
                val messageId = result.getString("ChatModalActionFragment:message_id")
                val isImage = result.getBoolean("ChatModalActionFragment:is_image")
                messageId?.let { viewModel.delete(messageId, isImage) }
            }
        }
    }

    /**
     * Returns current chat id.
     *
     * @return chat id
     */
    public fun getChatId(): String? {
        return binder?.chatId()
    }

    /** The name [FilePickResultAdapter] hands the picker's result on by. */
    fun onFilePickActivityResult(result: ActivityResult) = onFilePickerResult(result)

    /**
     * Handles the picker result: OK sends the Uris to the view model, a cancel reopens the
     * attachment sheet, and any other code is ignored.
     */
    private fun onFilePickerResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                dismissParentModal()
                // A multi-select result comes as clipData; a single pick comes only as data.
                if (result.data?.clipData != null) {
                    val androidUris = ArrayList<Uri>()
                    // Items whose Uri is null are skipped, so with 3 items and one null Uri,
                    // onFilesPicked gets 2; an empty clipData sends an empty list.
                    val itemCount = result.data?.clipData?.itemCount ?: 0
                    for (index in 0 until itemCount) {
                        val uri = result.data?.clipData?.getItemAt(index)?.uri
                        if (uri != null) androidUris.add(uri)
                    }
                    viewModel.onFilesPicked(androidUris)
                } else {
                    result.data?.data?.let { viewModel.onFilePicked(it) }
                }
            }
            // Cancelling the picker returns the user to the choice of source.
            Activity.RESULT_CANCELED -> showAttachmentMenu()
        }
    }

    /**
     * Compares the button text with the localized strings: "go to settings" opens settings and
     * closes the modal, "cancel" or "ok" only close it, and any other text does nothing.
     */
    fun onDialogButtonClicked(text: String) {
        if (text == getString(R.string.go_to_settings)) {
            viewModel.openAppSettings()
        } else if (text != getString(R.string.cancel) && text != getString(R.string.ok)) {
            return
        }
        dismissModal()
    }

    /** The name the modal's button listeners call [onDialogButtonClicked] by. */
    fun onPermissionChoice(text: CharSequence?) = onDialogButtonClicked(text?.toString().orEmpty())

    /**
     * Called from onViewCreated for each new view, so listeners attach to the current binding
     * only.
     */
    fun setupViews() {
        with(binding) {
            // The view model handles the send before the input is cleared; clearing fires the
            // watcher, which then sends an empty string.
            sendBtn.onSingleClick {
                viewModel.onSendClick()
                binding.messageInput.text.clear()
            }
            // Clicks closer together than 700 ms are dropped, so the sheet is not opened twice.
            attachBtn.throttledClick(700L) { viewModel.showAttachmentMenu() }
            resumeChatButton.isEnabled = true
            resumeChatButton.onSingleClick { viewModel.onResumeChatClick() }

            with(messageInput) {
                addTextChangedListener(textWatcher)
                // On gaining focus, the current text is sent again, because the watcher fires only
                // on edits.
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        textWatcher.afterTextChanged(binding.messageInput.text)
                    }
                }
                // Reports the tap to the view model and returns false, so the field still takes
                // focus and places the cursor.
                setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        viewModel.onInputTouched()
                    }
                    return@setOnTouchListener false
                }
            }

            // Scrolling to the end also marks the messages as read.
            scrollButton.onSingleClick {
                viewModel.onScrollButtonClick()
                viewModel.markMessagesRead()
            }
            navbarStub.setOnDebouncedClickListener { activity.hideKeyboard() }

            sessionErrorLayout.reloginButton.onSingleClick { viewModel.onReloginClick() }
            // After a retry, the chat is started again with the same notification flag as in
            // onStart.
            connectionErrorLayout.retryButton.onSingleClick {
                viewModel.retryConnection()
                viewModel.startChatIfNeeded(context?.let { !NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: false)
            }
            connectionErrorLayout.retryButton.setMargins(bottom = 24)
            historyErrorLayout.retryButton.onSingleClick { viewModel.retryHistoryLoading() }
        }
    }

    /**
     * Clears the input focus first, then offers the camera, gallery and files choices in that
     * order; the choice returns through onFragmentResult.
     */
    fun showAttachmentMenu() {
        binding.messageInput.clearFocus()
        showModalActions(
            getString(R.string.chat_attachment_title),
            listOf(
                ChatModalActionItem(
                    resourceProvider.context.getString(R.string.chat_attachment_camera),
                    ChatLeftCellContentData(
                        IconType.ICON,
                        R.drawable.ic_camera
                    )
                ),
                ChatModalActionItem(
                    resourceProvider.context.getString(R.string.chat_attachment_gallery),
                    ChatLeftCellContentData(
                        IconType.ICON,
                        R.drawable.ic_gallery
                    )
                ),
                ChatModalActionItem(
                    resourceProvider.context.getString(R.string.chat_attachment_files),
                    ChatLeftCellContentData(
                        IconType.ICON,
                        R.drawable.ic_file
                    )
                )
            )
        )
    }

    /**
     * Shows a one-button confirm dialog whose button only dismisses it.
     */
    fun showErrorDialog(title: String, message: String) {
        ModalDialog.ConfirmBuilder().apply {
            setTitle(title)
            setMessage(message)
            setPrimaryButtonText(getString(R.string.ok))
            setPrimaryButtonClickListener {
                dismissModal()
            }
            build().show(parentFragmentManager, ModalDialog.tag)
        }
        // Restyles the primary button 50 ms later on the main thread; if no parent modal is found
        // by then, nothing changes.
        if (chatSettingsProvider?.isAccentDialogButton() == true) {
            Handler(Looper.getMainLooper()).postDelayed({
                (findParentModal() as ModalCardFragment?)?.getPrimaryButton()?.setTypeState(ButtonTypeState.PRIMARY)
            }, 50)
        }
    }

    /**
     * Does nothing when the fragment has no activity, as no sheet is shown.
     */
    fun showModalActions(
        title: String,
        buttons: List<ChatModalActionItem>
    ) {
        activity?.supportFragmentManager?.let { supportFragmentManager ->
            val fragment: Fragment = ChatActionBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(
                        "buttons",
                        ArrayList(buttons)
                    )
                    // Tells the sheet which key to post its choice under; it matches the listener
                    // registered in onCreate.
                    putString(
                        "ChatModalActionFragment:result_key",
                        "ChatFragment:modal_action_result"
                    )
                }
            }
            SheetDialog.SheetBuilder()
                .withFragment(fragment)
                .withTitle(title)
                .withCloseIcon(true)
                .withBackgroundState(BackgroundEffect.DIM)
                .build()
                .show(supportFragmentManager, SheetDialog.tag)
        }
    }

    /**
     * Builds the title and message from the permission names and the supported file types, then
     * shows them with showErrorDialog.
     */
    fun showPermissionDialog(permissions: List<String>) {
        // Strips the brackets from the list's string form: ["Camera", "Storage"] becomes "Camera,
        // Storage"; an empty list gives an empty string.
        val permission = permissions.toString().substring(1, permissions.toString().length - 1)
        // Plural wording is used only for more than one permission; zero or one uses the singular.
        val permissionsString = getString(if (permissions.size > 1) R.string.permissions_plural else R.string.permissions_single)
        // Lists every FileType value joined with ", " for the message text.
        val formats = FileType.values().joinToString()
        val message = if (permissions.size > 1) {
            getString(R.string.permissions_message_plural, permission, formats)
        } else {
            getString(R.string.permissions_message_single, permission, formats)
        }

        showErrorDialog(permissionsString, message)
    }

    /**
     * Always singular wording; the given text is put in where the permission name goes.
     */
    fun showCameraPermissionDialog(result: String) {
        val title = getString(R.string.permissions_single)
        val message = getString(R.string.permissions_message_single, result, FileType.values().joinToString())

        showErrorDialog(title, message)
    }

    /**
     * The camera-specific view-model hooks fire only when the title equals the camera permission
     * title, so the dialog is told apart by its text.
     */
    fun showPermissionDeniedDialog(
        title: String,
        message: String
    ) {
        ModalDialog.ConfirmBuilder().apply {
            setTitle(title)
            // The HTML is parsed and then flattened to plain text, so tags are removed and
            // formatting is lost.
            setMessage(message.parseAsHtml().toString())
            setPrimaryButtonText(getString(R.string.go_to_settings))
            setSecondaryButtonText(getString(R.string.cancel))
            // Closes the dialog, reports the settings click for the camera, then opens the app
            // settings.
            setPrimaryButtonClickListener {
                dismissModal()
                if (title == getString(R.string.camera_permission_title)) {
                    viewModel.onCameraPermissionSettingsClick()
                }
                viewModel.openAppSettings()
            }
            // The cancel button reports the dismissal for the camera before closing.
            setSecondaryButtonClickListener {
                if (title == getString(R.string.camera_permission_title)) {
                    viewModel.onCameraPermissionDialogDismissed()
                }
                dismissModal()
            }
            build().show(parentFragmentManager, ModalDialog.tag)
        }
    }

    companion object {
        /**
         * Used both to register the state provider and to consume the restored bundle in onCreate.
         */
        private const val STATE_KEY = "ChatFragment:saved_state"
        const val DEFAULT_VALUE = 0
    }
}
