/*
 * Saves the view model's current image to the file given by the cached state URI, on the IO
 * dispatcher. It emits Event4 on success and Event2 when there is no target file, no current path,
 * or the save returns an error.
 */
package app.chat

import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProfileFileSyncAction(private val owner: ChatMediaViewModel) {
    suspend operator fun invoke() {
        val toState = owner.state.value
        // The cache string is parsed as a URI and its path becomes the target file.
        val toFile = toState?.cache?.let { File(Uri.parse(it).path!!) }
        if (toFile == null || owner.currentPath == null) {
            owner.events.tryEmit(Event2)
            return
        }

        when (withContext(Dispatchers.IO) {
            SaveImageCoroutine(owner.currentPath!!, owner.chatMediaStore as ChatFileDuplicateChecker, toFile).invoke()
        }) {
            is SuccessResult2<*> -> owner.events.tryEmit(Event4())
            is ErrorResult -> owner.events.tryEmit(Event2)
        }
    }
}
