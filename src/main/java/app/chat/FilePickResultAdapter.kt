/*
 * Passes every file-picker activity result unchanged to the owning ChatFragment, where it is
 * handled.
 */
package app.chat

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

internal class FilePickResultAdapter(private val host: ChatFragment) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        host.onFilePickActivityResult(result)
    }
}
