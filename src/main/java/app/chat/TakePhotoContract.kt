package app.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class TakePhotoContract : ActivityResultContract<Uri, UploadStateResolver>() {
    override fun createIntent(context: Context, input: Uri): Intent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, input)

    override fun parseResult(resultCode: Int, intent: Intent?) =
        when (resultCode) {
            Activity.RESULT_OK -> UploadStateResolver(UploadState.SUCCESS)
            Activity.RESULT_CANCELED -> UploadStateResolver(UploadState.CANCEL)
            else -> UploadStateResolver(UploadState.ERROR)
        }
}
