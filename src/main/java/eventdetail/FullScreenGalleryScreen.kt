/*
 * Describes the full-screen gallery as a navigation screen: it keeps a gallery id and preview
 * media and passes both to FullScreenGalleryFragment.newInstance whenever a fragment is requested.
 */
package eventdetail

import androidx.fragment.app.FragmentFactory
import app.content.PreviewItem
import navigation.HasLifecycle

internal class FullScreenGalleryScreen(
    private val galleryId: Int,
    private val media: List<PreviewItem>,
) : HasLifecycle {

    override val key = "full_screen_gallery"

    override fun createFragment(fragmentFactory: FragmentFactory): FullScreenGalleryFragment {
        return FullScreenGalleryFragment.newInstance(galleryId, media)
    }

    companion object
}
