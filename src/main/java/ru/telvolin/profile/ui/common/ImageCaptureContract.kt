/*
 * Activity result contract that opens a camera capture, a gallery picker, or a chooser offering
 * both, and returns the resulting file URI. For the camera path, createIntent makes a FileProvider
 * URI under a cache subfolder and stores it in pendingUri. parseResult falls back to that URI when
 * the result carries no data. The contract therefore keeps state from createIntent to parseResult,
 * so one instance handles one launch at a time.
 */
package ru.telvolin.profile.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import ru.dortavo.mtsliveapp.R
import java.io.File

class ImageCaptureContract : ActivityResultContract<ChooserInput, Uri?>() {

    private var pendingUri: Uri? = null

    override fun createIntent(context: Context, input: ChooserInput): Intent {
        val cameraIntent = if (input.allowCamera) {
            // A camera capture needs a target file name; ImagePickMediator always supplies one.
            val path = input.fileName ?: throw IllegalArgumentException("You should set fileName")
            val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                flags = DEFAULT_FLAGS
                val authority = context.packageName + ".mtsprofile"
                val cacheDir = context.cacheDir
                File(cacheDir, "mts_profile").also {
                    if (!it.exists()) it.mkdirs()
                }.let { parent ->
                    val storageDir = File(parent, path)
                    // getUriForFile throws if no FileProvider is declared for this authority or if
                    // the path lies outside its configured roots.
                    val uri = FileProvider.getUriForFile(context, authority, storageDir)
                    pendingUri = uri
                    putExtra(MediaStore.EXTRA_OUTPUT, uri)
                }
            }
            imageCaptureIntent
        } else null
        val imagePickIntent = if (input.allowGallery) {
            Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                putExtra(Intent.EXTRA_MIME_TYPES, input.mimeTypes.toTypedArray())
            }
        } else null
        return when {
            // With only one source enabled, that intent is returned directly; with neither
            // enabled, the call throws.
            cameraIntent == null || imagePickIntent == null -> cameraIntent ?: imagePickIntent ?: throw IllegalStateException("No intent to execute")
            else -> Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                putExtra(Intent.EXTRA_INTENT, imagePickIntent)
                putExtra(Intent.EXTRA_TITLE, context.getString(R.string.mts_profile_choose_action))
                // The camera intent is offered as an extra initial choice beside the gallery
                // picker.
                putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?) = when (resultCode) {
        // A gallery pick reports its URI in the result data; a camera capture returning no data
        // falls back to the URI created in createIntent.
        Activity.RESULT_OK -> if (intent?.data != null) Uri.parse(intent.dataString) else pendingUri
        else -> null
    }

    private companion object {
        private const val DEFAULT_FLAGS = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
    }
}
