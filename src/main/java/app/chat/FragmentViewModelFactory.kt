/*
 * Ignores the requested class. It reads the fragment's lazy repository, casts it to
 * SupportChatViewModelFactory and always builds a PhotoPreviewViewModel.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactory(@JvmField val fragment: CameraPreviewFragment) :
        ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repo = fragment.lazyRepository.value as SupportChatViewModelFactory
        return repo.create(PhotoPreviewViewModel::class.java) as T
    }
}
