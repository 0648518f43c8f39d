/*
 * Holds WebView screen state that must outlive the view: the file chooser callback, a pending
 * permission request, a loading flag and the connection monitor. The monitor comes from a lazy
 * ConnectionProvider, but connectionState reads it during construction, init connects it and
 * onCleared disconnects it.
 */
package ru.telvolin.profile.ui.common

import android.content.Context
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import androidx.lifecycle.MutableLiveData
import ru.telvolin.profile.core.connection.ConnectionController

/**
 * Базовая реализация модели для экранов на базе WebView
 */
abstract class WebViewViewModel(context: Context) : WebViewModel(context.applicationContext) {

    /**
     * Колбек WebView для передачи выбранных файлов.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Request waiting for resolvePermission; it is cleared once answered, so a second call does
     * nothing.
     */
    var pendingPermission: PermissionRequest? = null

    val isLoading = MutableLiveData(false)

    /** Наблюдение за доступностью канала */
    val connectionManagerLazy = lazy(ConnectionProvider(context))

    val connectionManager: ConnectionController
        get() = connectionManagerLazy.value

    /**
     * Reading connectionManager here creates the monitor at construction, which works only because
     * connectionManagerLazy is declared above.
     */
    val connectionState = connectionManager.observeState()

    /** Текущее состояние подключения */
    var isConnected: Boolean? = connectionState.value

    init {
        connectionManager.connect()
    }

    fun resolvePermission(isGranted: Boolean) {
        pendingPermission?.let { permissionRequest ->
            if (isGranted) permissionRequest.grant(permissionRequest.resources)
            else permissionRequest.deny()

            pendingPermission = null
        }
    }

    fun setFileResult(uri: Uri?) {
        // A null URI sends an empty array, so the callback always receives an array.
        val result = if (uri == null) arrayOf<Uri>() else arrayOf(uri)
        filePathCallback?.onReceiveValue(result)
        // Cleared after use, so a later call doesn't deliver a second result to the same callback.
        filePathCallback = null
    }

    final override fun onCleared() {
        super.onCleared()
        connectionManager.disconnect()
    }
}
