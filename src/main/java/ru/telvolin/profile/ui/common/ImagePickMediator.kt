/*
 * Coordinates file picking for the fragment. A camera permission request leads into a chooser
 * launch, and the chooser's result URI goes to FileChosenAdapter. Both launchers are registered
 * while the mediator is built, because the activity result APIs need registration before the
 * caller starts. launchChooser works out at launch time which sources are usable.
 */
package ru.telvolin.profile.ui.common

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class ImagePickMediator(private val context: Context, resultCaller: ActivityResultCaller, private val callback: FileChosenAdapter) {

    private val allowCamera = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    /**
     * Granted or not, the permission result opens an image-only chooser; a denial only removes the
     * camera option.
     */
    val cameraLauncher = resultCaller.registerForActivityResult(ActivityResultContracts.RequestPermission()) { onPermissionResult(this, it) }
    private val fileLauncher = resultCaller.registerForActivityResult(ImageCaptureContract()) { onFileResult(this, it) }

    private companion object {

        private fun onPermissionResult(mediator: ImagePickMediator, granted: Boolean) {
            mediator.launchChooser(granted, listOf("image/*"))
        }

        private fun onFileResult(mediator: ImagePickMediator, uri: Uri?) {
            mediator.callback.invoke(uri)
        }
    }

    fun launchChooser(withCamera: Boolean, mimeTypes: List<String>) {
        val allowCamera = withCamera && this.allowCamera
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        // The name has one-second resolution, so two launches within the same second produce the
        // same name.
        val fileName = "IMG_$timeStamp.jpg"
        val imagePickIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        }
        // The gallery option is kept only if some activity can handle the GET_CONTENT intent.
        val allowGallery = context.packageManager.resolveActivity(imagePickIntent, PackageManager.MATCH_DEFAULT_ONLY) != null
        val input = ChooserInput(allowCamera = allowCamera, allowGallery = allowGallery, mimeTypes = mimeTypes, fileName = fileName)
        // With neither source available, nothing launches and the callback is never called.
        if (allowCamera || allowGallery) {
            fileLauncher.launch(input)
        }
    }
}
