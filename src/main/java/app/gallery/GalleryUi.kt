/*
 * Sets up the binding's second list once per list instance, then feeds it from state. Each new
 * image list goes to a ListAdapter, and its size goes to the auto-scroller. The adapter binds each
 * page by queueing an image request. ImageDiff matches pages by URL, so a page whose file has
 * arrived is rebound in place.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding.main.ImageOnlyBinding
import app.binding.main.MainScreenBinding
import app.content.GalleryImage
import coil.ImageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mvi.MviUi

/**
 * The gallery card of the virtual tour: the current part's images, one a page, with page dots;
 * [autoScroll] turns the pages while the part plays. A downloaded image is shown from its file.
 */
class GalleryUi(
    private val imageLoader: ImageLoader,
    private val autoScroll: GalleryAutoScroll,
) : MviUi<Nothing, GalleryUi.UiState, MainScreenBinding>(UiState()) {

    data class UiState(val images: List<GalleryImage> = emptyList())

    /**
     * The list render last set up. Render returns early for that same list, so the snap helper,
     * page dots, auto-scroll and state collector are added once per list.
     */
    private var gallery: RecyclerView? = null

    override fun render(view: MainScreenBinding) {
        val list = view.secondRecyclerView
        if (gallery == list) return
        gallery = list
        val adapter = ImagesAdapter()
        list.layoutManager = LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
        // SnapHelper's attach throws if the list already has a fling listener, which the early
        // return above also avoids.
        PagerSnapHelper().attachToRecyclerView(list)
        list.addItemDecoration(PageIndicatorDecoration(list.context) { adapter.itemCount })
        autoScroll.attachTo(list)
        collectState(stateFlow.map { it.images }.distinctUntilChanged()) { images ->
            adapter.submitList(images)
            // The size comes straight from the new list, because submitList diffs off the main
            // thread and adapter.itemCount can briefly still hold the old count.
            autoScroll.setItemCount(images.size)
        }
    }

    private inner class ImagesAdapter : ListAdapter<GalleryImage, ImageHolder>(ImageDiff) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ImageHolder(ImageOnlyBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            val image = getItem(position)
            val target = holder.binding.image
            imageLoader.enqueue(
                ImageRequest.Builder(target.context)
                    .data(image.imageCachePath ?: image.imageUrl)
                    .target(target)
                    .build()
            )
        }
    }

    class ImageHolder(val binding: ImageOnlyBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Pages match by imageUrl alone. An image that keeps its URL but gains an imageCachePath fails
     * areContentsTheSame, so its page is rebound and loads from the file.
     */
    private object ImageDiff : DiffUtil.ItemCallback<GalleryImage>() {
        override fun areItemsTheSame(oldItem: GalleryImage, newItem: GalleryImage) = oldItem.imageUrl == newItem.imageUrl
        override fun areContentsTheSame(oldItem: GalleryImage, newItem: GalleryImage) = oldItem == newItem
    }
}
