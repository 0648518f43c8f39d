/*
 * Runs the photo preparation use case, parses its value as a Uri and emits an OpenUriEvent for it.
 */
package app.chat

import android.net.Uri

class UriNavigator(private val owner: ChatFragmentViewModel) {
    public suspend fun navigate() {
        val result = owner.preparePhotoUseCase.execute()
        val uri = Uri.parse(result.value)
        owner.uiEvents.tryEmit(OpenUriEvent(uri))
    }
}
