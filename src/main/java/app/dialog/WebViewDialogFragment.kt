package app.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager as H_2

import androidx.annotation.Keep as e_2

import androidx.activity.result.ActivityResultLauncher as d_2

import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as h_2

import java.io.ByteArrayOutputStream
import java.net.URI

import ru.dortavo.mtsliveapp.R.layout as DialogStyles
import ru.dortavo.mtsliveapp.R.id as Ids
import app.webbridge.openExternalUrl
import app.webbridge.setEnabledIf
import app.webbridge.setVisibleIf

import app.logging3.Logger

import ui.dialog.InnerBrowserDialog

import ru.telvolin.cashback_sdk.ui.LinearProgressBar

import app.cashback.core.ActiveViewRegistry

/**
 * The layout passed to InnerBrowserDialog must contain every id that createView looks up, or the
 * lateinit fields stay unset.
 */
internal class WebViewDialogFragment : InnerBrowserDialog(DialogStyles.webViewDialog) {

    /**
     * Starting address. createView reads it once to load and title the page, and refresh falls
     * back to it when no page has finished loading yet.
     */
    private var url: String? = null
    private var webView: WebView? = null
    private lateinit var closeButton: ImageView
    private lateinit var navigateBack: ImageView
    private lateinit var navigateForward: ImageView
    private lateinit var refreshButton: ImageView
    private lateinit var share: ImageView
    private lateinit var openInBrowser: ImageView
    private lateinit var progress: LinearProgressBar
    private lateinit var webTitle: TextView
    private var fragmentManager: H_2? = null
    /**
     * Counts back-to-back reloads of a Drive page that finished with an empty title.
     * onPageFinished caps it at 5 and resets it to 0 on any other finished page.
     */
    private var retryCount = 0
    private lateinit var requestPermissionLauncher: d_2<String>
    /**
     * Upload callback waiting for a picker result. It is answered once, either with null when a
     * newer request replaces it or with the picked URIs in onActivityResult, which then clears it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set to the URL of each page in onPageFinished. Refresh prefers it over url, so the page on
     * screen is reloaded rather than the starting one.
     */
    private var loadedUrl: String? = this.url
    /**
     * Both picker launches use this code, so onActivityResult can tell their result apart from
     * results meant for the base class.
     */
    private val chooserRequestCode = 1

    /**
     * Offered as an extra entry in the chooser only when the camera permission was granted.
     */
    private val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    /**
     * Kept as a field, so launchFileChooser sets its category and extras again on every call.
     * Categories form a set, so adding the same one twice has no effect.
     */
    private val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)

    /**
     * Does nothing when there is no earlier history entry. onPageFinished also keeps the button's
     * enabled state in step with the history.
     */
    private fun onNavigateBackClick(view: View) {
        webView?.let {
            if (it.canGoBack()) {
                it.goBack()
            }
        }
    }

    private fun onNavigateForwardClick(view: View) {
        webView?.let {
            if (it.canGoForward()) {
                it.goForward()
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onRefreshClick(view: View) {
        // Goes through loadUrl, so a PDF address is wrapped in the Drive viewer again. Does
        // nothing when both values are null.
        loadUrl(loadedUrl ?: url)
    }

    /**
     * Shares the address the WebView is showing now as plain text. After in-page navigation this
     * can differ from url.
     */
    private fun onShareClick(view: View) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, webView?.url)
            type = "text/plain"
        }
        startActivity(sendIntent)
    }

    /**
     * Returns without doing anything when there is no WebView or no page has loaded yet.
     */
    private fun onOpenInBrowserClick(view: View) {
        val url = webView?.url ?: return
        openExternalUrl(url, requireContext())
    }

    private fun extractHost(url: String?): String? {
        var host = URI(url).host
        if (host != null && host.startsWith("www.")) {
            host = host.substring(4)
        }
        return host
    }

    /**
     * Adding CATEGORY_BROWSABLE and clearing component and selector means the parsed intent
     * reaches only activities that accept browsable links, not a component named inside the URI.
     */
    private fun parseExternalIntent(url: String): Intent =
        Intent.parseUri(url, 0).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            component = null
            selector = null
        }

    /**
     * Height of the content frame after a load error. Division happens before subtraction, so with
     * a 2400 px screen and a 126 px bar the result is 2400 - 63 = 2337.
     */
    private fun computeSheetHeight(): Int =
        getScreenHeight() - getNavigationBarHeight() / 2

    /**
     * Saves the camera thumbnail into the shared image store under the title "Title". Returns its
     * content URI, or null when the insert gives no path.
     */
    private fun insertImage(inImage: Bitmap): Uri? {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(
            requireContext().contentResolver,
            inImage,
            "Title",
            null
        )
        return path?.let { Uri.parse(it) }
    }

    /**
     * Reads the platform's internal dimen by name. getIdentifier returns 0 when that dimen is
     * missing, which gives a height of 0.
     */
    @SuppressLint("InternalInsetResource")
    private fun getNavigationBarHeight(): Int {
        val resources = requireContext().resources
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Runs with the result of the CAMERA permission request. Both branches let the user pick
     * several images or PDFs. Only when the permission was granted is the picker wrapped in a
     * chooser that also offers the camera.
     */
    private fun launchFileChooser(isGranted: Boolean) {
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
        galleryIntent.type = "*/*"
        val mimeTypes = arrayOf("image/*", "application/pdf")
        galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

        if (!isGranted) {
            startActivityForResult(galleryIntent, chooserRequestCode)
        } else {
            val chooserIntent = Intent(Intent.ACTION_CHOOSER)
            chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent)
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
            startActivityForResult(chooserIntent, chooserRequestCode)
        }
    }

    /**
     * Must run after the navigation buttons, progress and webTitle are assigned, because the
     * clients built here read those fields. Returns early when the layout has no WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val context = requireContext()
        val webView = webView ?: return
        webView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            allowFileAccess = true
            allowContentAccess = true
            domStorageEnabled = true
            databaseEnabled = true
            loadsImagesAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            // Force-dark is switched off only where the WebView supports the feature, so pages
            // keep their own colours.
            if (androidx.webkit.WebViewFeature.isFeatureSupported(androidx.webkit.WebViewFeature.FORCE_DARK)) {
                androidx.webkit.WebSettingsCompat.setForceDark(webView.settings, WebSettings.FORCE_DARK_OFF)
            }
        }
        webView.webViewClient = object : WebViewClient() {
            // Set by onReceivedError, then read and cleared by the next onPageFinished. The
            // shorter frame height therefore applies only to the load that reported an error.
            private var hasError = false

            // String-based callback used before API 24. Here a PDF is matched only by a ".pdf"
            // suffix, and an intent: or market: link is consumed even when starting it fails.
            @e_2
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?,
            ): Boolean {
                try {
                    webTitle.text = extractHost(url)
                } catch (e: Exception) {
                    e.message?.let { Logger.log(it) }
                }
                if (url == null) return false
                // PDFs are shown through the Google Drive viewer
                if (url.endsWith(".pdf") && !url.contains("drive.google.com")) {
                    // Uri.encode escapes the PDF address, so its own query string stays inside the
                    // viewer's url parameter.
                    view?.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=${Uri.encode(url)}")
                    return true
                }
                if (url.startsWith("intent:")) {
                    try {
                        val intent = parseExternalIntent(url)
                        ContextCompat.startActivity(context, intent, null)
                        dismiss()
                    } catch (e: Exception) {
                        e.message?.let { Logger.log(it) }
                    }
                    return true
                }
                if (url.startsWith("market:")) {
                    try {
                        val intent = parseExternalIntent(url)
                        ContextCompat.startActivity(context, intent, null)
                        dismiss()
                        return true
                    } catch (e: Exception) {
                        e.message?.let { Logger.log(it) }
                        return true
                    }
                }
                // Hides the views tracked by ActiveViewRegistry, then opens the link outside the
                // WebView.
                if (url.startsWith("exampleapp://")) {
                    ActiveViewRegistry.hideAll()
                    openExternalUrl(url, context)
                    return true
                } else if (url.contains("play.google.com/store/apps/details?id")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    try {
                        intent.data = Uri.parse(url)
                        context.startActivity(intent)
                        dismiss()
                        return true
                    } catch (e: Exception) {
                        e.message?.let { Logger.log(it) }
                        return false
                    }
                }
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                navigateBack.setEnabledIf { webView.canGoBack() }
                navigateForward.setEnabledIf { webView.canGoForward() }

                // getContentFrame comes from the base dialog. After an error the frame gets
                // computeSheetHeight instead of filling its parent.
                getContentFrame()?.layoutParams = CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    if (hasError) computeSheetHeight() else ViewGroup.LayoutParams.MATCH_PARENT
                )
                hasError = false
                loadedUrl = url
                // A Drive page that finished with an empty title is reloaded, at most five times in a row
                if (view?.title == "" &&
                    url != null &&
                    url.contains("drive.google.com") &&
                    retryCount < 5
                ) {
                    // For example, five empty results raise the count from 1 to 5. The sixth fails
                    // the check, falls to the else branch and resets it to 0, so a later visit can
                    // retry again.
                    retryCount++
                    loadUrl(url)
                } else {
                    retryCount = 0
                }
            }

            // Request-based callback, used from API 24. It redirects any URL that contains ".pdf"
            // anywhere. An intent: or market: link that fails to start returns false, so the
            // WebView tries to load it.
            @TargetApi(24)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                val url = request?.url?.toString() ?: return false
                try {
                    webTitle.text = extractHost(url)
                } catch (e: Exception) {
                    e.message?.let { Logger.log(it) }
                }

                if (url.contains(".pdf") && !url.contains("drive.google.com")) {
                    view?.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=${Uri.encode(url)}")
                    return true
                }
                return if (url.startsWith("market:") || url.startsWith("intent:")) {
                    try {
                        val intent = parseExternalIntent(url)
                        ContextCompat.startActivity(context, intent, null)
                        dismiss()
                        true
                    } catch (e: Exception) {
                        e.message?.let { Logger.log(it) }
                        false
                    }
                } else if (url.startsWith("exampleapp://")) {
                    ActiveViewRegistry.hideAll()
                    openExternalUrl(url, context)
                    true
                } else if (url.contains("play.google.com/store/apps/details?id")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    try {
                        intent.data = Uri.parse(url)
                        context.startActivity(intent)
                        dismiss()
                        return true
                    } catch (e: Exception) {
                        e.message?.let { Logger.log(it) }
                        false
                    }
                } else {
                    false
                }
            }


            // Errors for any resource, not only the main page, set the flag.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                hasError = true
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            // Hides the bar once progress reaches 100 and passes it a 0 to 1 fraction; for
            // example, 45 becomes 0.45f.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progress.setVisibleIf { newProgress < 100 }
                progress.progress = newProgress / 100f
            }

            // Returning true keeps the callback for this fragment. The picker itself starts only
            // after the permission result reaches launchFileChooser.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                // Answers any earlier request that is still waiting with null before replacing it.
                this@WebViewDialogFragment.filePathCallback?.onReceiveValue(null)
                this@WebViewDialogFragment.filePathCallback = filePathCallback

                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                return true
            }
        }
    }

    /**
     * Taken from the system resources, not from this fragment's context.
     */
    private fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    /**
     * Called by createView, refresh and the Drive retry, and does nothing for null. A PDF address
     * not already on Drive is put into the viewer URL as it stands.
     */
    fun loadUrl(url: String?) {
        url?.let {
            if (it.contains(".pdf") && !it.contains("drive.google.com")) {
                webView?.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=$it")
            } else {
                webView?.loadUrl(it)
            }
        }
    }

    /**
     * Must be called before the view is created, because createView reads url only once.
     */
    fun setUrl(url: String?) {
        this.url = url
    }

    fun setWebView(webView: WebView?) {
        this.webView = webView
    }

    /**
     * The views the web clients use are looked up before setupWebView runs, and the click
     * listeners are attached afterwards. Both navigation buttons start disabled until
     * onPageFinished checks the history.
     */
    override fun createView(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        setWebView(view.findViewById(Ids.webView))

        navigateBack = view.findViewById(Ids.navigateBack)
        navigateForward = view.findViewById(Ids.navigateForward)
        progress = view.findViewById(Ids.progress)
        webTitle = view.findViewById(Ids.webTitle)

        setupWebView()

        closeButton = view.findViewById(Ids.closeButton)
        refreshButton = view.findViewById(Ids.refreshButton)
        share = view.findViewById(Ids.share)
        openInBrowser = view.findViewById(Ids.openInBrowser)

        navigateBack.isEnabled = false
        navigateForward.isEnabled = false

        navigateBack.setOnClickListener { onNavigateBackClick(it) }
        navigateForward.setOnClickListener { onNavigateForwardClick(it) }
        closeButton.setOnClickListener { onCloseClick(it) }
        refreshButton.setOnClickListener { onRefreshClick(it) }
        share.setOnClickListener { onShareClick(it) }
        openInBrowser.setOnClickListener { onOpenInBrowserClick(it) }

        loadUrl(this.url)
        try {
            // The title starts from the requested address and changes as each navigation callback
            // extracts a new host.
            webTitle.text = extractHost(url)
        } catch (e: Exception) {
            e.message?.let { Logger.log(it) }
        }
    }

    fun getUrl(): String? {
        return url
    }

    override fun getWebView(): WebView? = webView

    override fun prepare(fragmentManager: H_2) {
        this.fragmentManager = fragmentManager
    }

    /**
     * Builds the array for the waiting callback from the first case that matches. A camera
     * thumbnail Bitmap under the "data" extra is saved through insertImage; otherwise a single
     * data URI is used; otherwise the clip data of a multiple selection. Without data the result
     * is an empty array, and a failed thumbnail save gives null.
     */
    @e_2
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == chooserRequestCode && filePathCallback != null) {
            val uris = when {
                data?.extras?.get("data") is Bitmap -> {
                    val uri = data.extras?.get("data")?.let { insertImage(it as Bitmap) }
                    uri?.let { arrayOf(it) }
                }

                data?.dataString != null -> {
                    arrayOf(Uri.parse(data.dataString))
                }

                else -> {
                    val uriList = mutableListOf<Uri>()
                    if (data?.clipData != null) {
                        // Items without a URI are skipped, so the array can be shorter than
                        // itemCount.
                        for (i in 0 until (data.clipData!!.itemCount)) {
                            val uri = data.clipData?.getItemAt(i)?.uri
                            if (uri != null) {
                                uriList.add(uri)
                            }
                        }
                    }
                    uriList.toTypedArray()
                }
            }

            filePathCallback?.onReceiveValue(uris)
            // Cleared so a later request does not answer this callback a second time.
            filePathCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the launcher exists before the fragment starts. Its result
        // leads to launchFileChooser whether the permission was granted or not.
        requestPermissionLauncher = registerForActivityResult(h_2()) {
            launchFileChooser(it)
        }
    }

    override fun onDestroyView() {
        // Frees the WebView's resources when the dialog's view is torn down, before the base class
        // does its own teardown.
        webView?.destroy()
        super.onDestroyView()
    }
}
