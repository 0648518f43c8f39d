/*
 * Hosts a WebView that lives in the view model's webViewHolder LiveData rather than in the view.
 * onCreateView inflates the binding, and onViewCreated configures the toolbar and observers. It
 * then hands the binding to WebViewConfigurator whenever the holder emits. The system back
 * callback, the toolbar back icon, goBack and canGoBack all act on the held WebView. The file
 * downloader is attached in onResume and released in onPause. Camera permission goes through
 * activity result launchers, with a settings dialog as a fallback, and the results are reported to
 * the view model.
 */
package ru.telvolin.profile.ui.common

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import com.google.android.material.snackbar.Snackbar
import ru.telvolin.design.ModalDialog
import ru.telvolin.design.Snackbars as MtsSnackbar
import ru.telvolin.design.dismissParentModal
import ru.telvolin.profile.ProfileSdk
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.databinding.ProfileFragmentBinding
import ru.telvolin.profile.ui.common.plugins.PageLoadPlugin
import ru.telvolin.profile.ui.common.plugins.PluginDispatcher
import ru.telvolin.profile.ui.common.plugins.WebViewClientPlugin
import ru.telvolin.profile.utils.ProfileLogger
import ru.telvolin.profile.utils.cloneInflater
import ru.telvolin.profile.utils.defaultHeaders
import ru.telvolin.profile.view.MtsProfileToolbar
import ru.telvolin.profile.view.NoInternetStubView

/**
 * Базовый фрагмент для отображения WebView.
 */
internal abstract class WebViewFragment<T : WebViewViewModel> : Fragment(), WebBackNavigable {

    /**
     * This is non-null only between onCreateView and onDestroyView. Callers use binding?.let, so
     * snackbar calls made after the view is gone do nothing.
     */
    @Suppress("ProtectedInFinal", "PropertyName")
    @JvmField
    internal var binding: ProfileFragmentBinding? = null

    /**
     * Created in onAttach from the attaching context and this fragment, before super.onAttach
     * runs.
     */
    internal var pickImageMediator: ImagePickMediator? = null

    /**
     * Registered while the fragment is being constructed, as AndroidX requires launchers to be
     * registered before the fragment is created. The granted flag goes to onPermissionResult.
     */
    internal val requestPermissions = registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionResult)

    /**
     * Whatever the settings screen returns, onSettingsResult re-checks the camera permission
     * itself.
     */
    private val goToAppSettings = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onSettingsResult)

    /**
     * Created on first use and kept for the fragment's lifetime. It is attached to the context
     * only while the fragment is resumed.
     */
    internal val fileDownloader: WebViewDownloader by lazy {
        WebViewDownloader()
    }

    internal val metricHelper: WebViewMetrics by lazy {
        WebViewMetrics(ProfileSdk.getMetricaReporter())
    }

    /**
     * Holds the most recently shown download snackbar, so it can be dismissed when the download
     * finishes or the view is destroyed.
     */
    private var infoSnackbar: Snackbar? = null

    internal abstract val viewModel: T

    /**
     * Сделано штучное определение url, потомки могут использовать или переопределять
     */
    open val url: String
        get() = arguments?.getString(ARG_URL, null) ?: EMPTY_PAGE

    /**
     * Empty when no title argument was passed.
     */
    open val toolbarTitle: String
        get() = arguments?.getString(ARG_TOOLBAR_TITLE).orEmpty()

    /**
     * Defaults to url. The auth subclass reloads this value after an expired token.
     */
    internal open val preparedUrl: String
        get() = url

    abstract fun onClose()

    override fun onAttach(context: Context) {
        pickImageMediator = ImagePickMediator(context, this, FileChosenAdapter(this))
        super.onAttach(context)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is bound to this fragment's lifecycle, so it is removed on destroy and only
        // intercepts back presses while the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, WebViewBackCallback(this))
    }

    @CallSuper
    override fun onDestroyView() {
        // A visible snackbar is dismissed before its reference is dropped, so it does not outlive
        // the view it is anchored to.
        infoSnackbar?.let {
            if (it.isShown) {
                it.dismiss()
            }
        }
        infoSnackbar = null
        // Cleared so the destroyed view hierarchy is not kept alive while the fragment instance
        // survives.
        binding = null
        super.onDestroyView()
    }

    open fun onError(t: Throwable) {
        ProfileLogger.e(TAG, "Error occured:(", t)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // Paired with release in onPause.
        fileDownloader.attach(requireContext())
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        fileDownloader.release(requireContext())
    }

    @SuppressLint("InflateParams")
    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates through an inflater passed through cloneInflater with requireContext(). The
        // binding is stored before its root is returned.
        return ProfileFragmentBinding.inflate(requireContext().cloneInflater(inflater)).also {
            binding = it
        }.root
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { safeBinding ->
            configure(safeBinding)
            // Observed with viewLifecycleOwner, so each recreated view gets a fresh configurator
            // bound to its own binding.
            viewModel.webViewHolder.observe(viewLifecycleOwner, Observer(WebViewConfigurator(safeBinding, this)))
        }
        // distinctUntilChanged drops repeated equal values, so ViewStateDispatcher reacts only to
        // changes.
        fileDownloader.backHandler.distinctUntilChanged().observe(viewLifecycleOwner, Observer(ViewStateDispatcher(this)))
    }

    @CallSuper
    open fun configure(binding: ProfileFragmentBinding) {
        with(binding.toolbarProfile) {
            // Comes from ARG_SHOW_TOOLBAR, which defaults to true.
            isVisible = isShowToolbar()
            setTitle(toolbarTitle)
            setOnBackIconClickListener { goBack() }
        }

        // All of these observers use viewLifecycleOwner and detach with the view. The connection
        // state is deduplicated, so equal repeats do not re-run ConnectionStateHandler.
        viewModel.errorEvents.observe(viewLifecycleOwner, Observer(WebErrorHandler(this)))
        viewModel.isLoading.observe(viewLifecycleOwner, Observer(ShowLoadingHandler(this)))
        viewModel.connectionState.distinctUntilChanged().observe(viewLifecycleOwner, Observer(ConnectionStateHandler(binding, this)))

        // The retry button on the no-internet stub reloads the WebView's current URL.
        binding.noInternetView.setOnUpdateClickListener { onDownloadClick(it) }
    }

    fun goForward() {
        viewModel.webViewHolder.value?.goForward()
    }

    override fun goBack() {
        viewModel.webViewHolder.value?.goBack()
    }

    /**
     * Returns false while the holder has no WebView.
     */
    override fun canGoBack() = viewModel.webViewHolder.value?.canGoBack() ?: false

    /**
     * Returns true when there are no arguments or the key is absent.
     */
    open fun isShowToolbar(): Boolean = arguments?.getBoolean(ARG_SHOW_TOOLBAR, true) ?: true

    /**
     * Subclasses may override this. The default uses the plugin from createWebViewPlugin and
     * passes errors through OnErrorAdapter.
     */
    open fun createWebViewClient(): WebViewClient = BaseWebViewClient(createWebViewPlugin(), OnErrorAdapter(this))

    open fun createWebChromeClient(): WebChromeClient = WebViewChromeClient(this)

    internal fun createWebViewPlugin(): WebViewClientPlugin {
        // The view model's timeoutTimer drives PageLoadPlugin. The tracker and the callback plugin
        // are combined in one PluginDispatcher.
        val proceedLoad = viewModel.timeoutTimer
        val eventsCallbacks = PluginCallbacks(HideProgressAction(this))
        val tracker = PageLoadPlugin(proceedLoad, WebViewMetrics(ProfileSdk.getMetricaReporter()))
        return PluginDispatcher(setOf(tracker, eventsCallbacks))
    }

    private fun onDownloadClick(view: View) {
        // The return exits onDownloadClick without posting anything when there is no WebView or it
        // has no URL. Otherwise a LoadUrlAction for that URL is posted with defaultHeaders().
        viewModel.run { WebViewModel.postLoad(LoadUrlAction(defaultHeaders(), this, webViewHolder.value?.url ?: return)) }
    }

    internal fun onFileChosen(uri: Uri?) {
        viewModel.setFileResult(uri)
    }

    internal fun handleFinishFileDownload(uri: Uri, mimeType: String?) {
        // The download snackbar is dismissed first, and then the file opens through a chooser.
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the uri, and nothing starts if
        // the fragment has no context.
        infoSnackbar?.let {
            if (it.isShown) {
                it.dismiss()
            }
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.setDataAndType(uri, mimeType)
        context?.startActivity(Intent.createChooser(intent, ""))
    }

    internal fun showErrorInfo() {
        binding?.let { safeBinding ->
            val snackbar = MtsSnackbar.WarningBuilder(safeBinding.root)
                .withMessage(getString(R.string.mts_profile_webview_file_download_error))
                .build()
            // Stored so handleFinishFileDownload or onDestroyView can dismiss it.
            snackbar.show()
            infoSnackbar = snackbar
        }
    }

    internal fun showSnackbar() {
        binding?.let { safeBinding ->
            val snackbar = MtsSnackbar.InfoBuilder(safeBinding.root)
                .withMessage(getString(R.string.mts_profile_webview_file_download_description))
                .build()
            // Stored in infoSnackbar, so a finished download or onDestroyView dismisses this
            // notice.
            snackbar.show()
            infoSnackbar = snackbar
        }
    }

    fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    private fun onPermissionResult(granted: Boolean) {
        // When permission is granted, the view model resolves the request and loading is turned
        // off. When it is denied, isLoading is posted as true and resolvePermission is not called
        // here.
        if (granted) {
            viewModel.resolvePermission(granted)
            viewModel.isLoading.postValue(false)
        } else {
            viewModel.isLoading.postValue(true)
        }
    }

    private fun onSettingsResult(result: ActivityResult) {
        // The activity result is ignored, and the current permission state is reported instead.
        viewModel.resolvePermission(hasCameraPermission())
    }

    /**
     * The primary button opens the app settings, and the cancel button reports the current
     * permission state. Both buttons dismiss the parent modal.
     */
    fun showCameraPermissionDialog() = ModalDialog.ConfirmBuilder().apply {
        withTitle(getString(R.string.mts_profile_webview_permission_camera_title))
        withMessage(getString(R.string.mts_profile_webview_permission_camera_description))
        withImage(ContextCompat.getDrawable(requireContext(), R.drawable.mts_profile_ic_attention))
        withPrimaryButtonText(getString(R.string.mts_profile_webview_go_to_settings))
        withPrimaryButtonClickListener(::openAppSettings)
        withCancelButtonText(getString(R.string.mts_profile_button_cancel))
        withCancelButtonClickListener(::onPermissionDialogCancel)
    }.build().show(parentFragmentManager, ModalDialog.tag)

    private fun onPermissionDialogCancel(view: View) {
        viewModel.resolvePermission(hasCameraPermission())
        dismissParentModal()
    }

    private fun openAppSettings(view: View) {
        context?.let {
            // Opens this app's details page in system settings, kept out of recents. The dialog is
            // dismissed even when there is no context.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.fromParts("package", it.packageName, null)
            intent.flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            goToAppSettings.launch(intent)
        }
        dismissParentModal()
    }

    companion object {

        private const val TAG = "WebViewFragment"

        internal const val CLIPBOARD_INTERFACE_NAME = "AndroidProfileSDK"

        internal const val CLIP_DATA_LABEL = "label"

        const val ARG_URL = "arg_url"

        const val ARG_TOOLBAR_TITLE = "arg_toolbar_title"

        const val ARG_SHOW_TOOLBAR = "arg_show_toolbar"

        /**
         * Loaded when no ARG_URL argument is present.
         */
        private const val EMPTY_PAGE = "about:blank"
    }
}
