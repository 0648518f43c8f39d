/*
 * Forwards each collected image click event to the chat fragment's view model through
 * onImageClick.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

class ImageClickCollector(private val chatFragment: ChatFragment) : FlowCollector<ImageClickEvent> {
    override suspend fun emit(value: ImageClickEvent) {
        chatFragment.viewModel.onImageClick(value)
    }
}
