/*
 * Chrome client that connects WebView page requests to the fragment. Console errors go to
 * ProfileLogger. Camera permission requests are granted at once or deferred behind a runtime
 * permission request. File chooser requests are routed to the image pick mediator. Deferred
 * permission requests and file callbacks are stored in the view model until results arrive.
 */
package ru.telvolin.profile.ui.common

import android.Manifest
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.MimeTypeMap
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import ru.telvolin.profile.utils.ProfileLogger

internal class WebViewChromeClient(private val fragment: WebViewFragment<*>) : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            ProfileLogger.e(
                "WebViewFragment",
                "WEBVIEW CONSOLE: [${consoleMessage.sourceId()}:${consoleMessage.lineNumber()}]${consoleMessage.message()}",
                null
            )
        }
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // Only video capture is kept: a request for audio and video yields video alone, and a
        // request for audio only is denied.
        val resources = request.resources
            .filter { it == PermissionRequest.RESOURCE_VIDEO_CAPTURE }
            .toTypedArray()
        if (resources.isEmpty()) {
            request.deny()
            return
        }
        // hasCameraPermission may return null, which counts as not granted.
        if (fragment.hasCameraPermission() == true) {
            request.grant(resources)
        } else {
            fragment.viewModel.pendingPermission = request
            fragment.requestPermissions.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onShowFileChooser(
        webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        fragment.viewModel.filePathCallback = filePathCallback
        val typesForChooser = fileChooserParams?.acceptTypes?.map {
            val mimeTypeMap = MimeTypeMap.getSingleton()
            val extension = it.removePrefix(".")
            val mimeType = mimeTypeMap.getMimeTypeFromExtension(extension)
            mimeType ?: it
        }
        // Any image type routes through the camera permission request, whose result opens an
        // image-only chooser; otherwise the chooser opens without the camera for the given types.
        val showCameraFirst = typesForChooser?.firstOrNull { it.startsWith("image/") }
        if (showCameraFirst == null) {
            typesForChooser?.let { fragment.pickImageMediator?.launchChooser(false, it) }
        } else fragment.pickImageMediator?.cameraLauncher?.launch(Manifest.permission.CAMERA)
        // Returning true tells WebView the chooser is handled here, so the stored filePathCallback
        // must be answered later.
        return true
    }
}
