package app.chat

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Precision as PrecisionDecider
import coil.transform.RoundedCornersTransformation
import coil.util.CoilUtils
import support.Logger
import okhttp3.OkHttpClient
import ru.dortavo.mtsliveapp.R

/**
 * Loads a chat image into an ImageView from a CDN url, an attachment or a bitmap, and skips
 * reloading when the view already shows the same source.
 */
class ChatImageLoader(
    context: Context,
    val chatFileUtils: FileStore,
    @JvmField val sourceResolver: Logger?,
    httpClient: OkHttpClient
) : ImageViewLoader, ChatEventListener2 {

    val imageLoader: ImageLoader =
        ImageLoader.Builder(context)
            .components(
                ComponentRegistry.Builder()
                    .add( if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ImageDecoderDecoder.Factory()
                    } else {
                        GifDecoder.Factory()
                    }).build()
            )
            .okHttpClient(httpClient)
            .build()

    val transformation = RoundedCornersTransformation(16f)


    /**
     * Loads an image into the given [ImageView] from at most one source, with optional customizations.
     *
     * @param target The [ImageView] to load the image into.
     * @param cdnUrl The image data as a string.
     * @param imageSource The chat message attachment whose image is loaded.
     * @param bitmap A bitmap image.
     * @param placeholderRes The resource ID shown while loading and on failure (optional).
     * @param errorRes The resource ID for an error image shown if loading fails (optional).
     * @param useRoundedCorners Whether to apply [transformation] to the image.
     * @param useHighQuality Whether to request [PrecisionDecider.EXACT].
     * @param transitionDuration The duration of the crossfade animation.
     */
    override fun load(
        target: ImageView,
        cdnUrl: String?,
        imageSource: AttachmentPreview?,
        bitmap: Bitmap?,
        placeholderRes: Int,
        errorRes: Int,
        useRoundedCorners: Boolean,
        useHighQuality: Boolean,
        transitionDuration: Int
    ) {
        // Check that only one source is provided
        val sources = listOf(cdnUrl, imageSource, bitmap).filterNotNull()
        // Placeholder and error resources do not count as sources; two or more of url, attachment
        // and bitmap throw IllegalArgumentException.
        require(sources.size <= 1) { "Multiple sources provided: $cdnUrl, ${imageSource?.messageId}, $bitmap" }

        // The tag is created on first use and holds the key of the last completed load for this
        // view, so rebinding the same source does nothing.
        val lastLoadedKey = target.getTag(R.id.image_load_state) as ValueHolder?
            ?: ValueHolder().also { target.setTag(R.id.image_load_state, it) }

        // cachedKey is the data requested; diskKey is compared with the last loaded key, and a
        // null diskKey means always reload.
        val (cachedKey, diskKey) = when {
            cdnUrl != null -> cdnUrl to cdnUrl
            imageSource != null -> {
                // Stored attachments load from their local file, others only from a content or file uri
                val source = if (AttachmentTypes.isLocal(imageSource.type)) {
                    chatFileUtils.buildCacheEntry(imageSource.messageId).get().cache
                } else {
                    // Attachments that are not local and have a null uri or any other scheme give
                    // a null source, which clears the view.
                    when (imageSource.uri?.let { Uri.parse(it) }?.scheme) {
                        "content", "file" -> imageSource.uri
                        else -> null
                    }
                }
                source to source
            }
            // A bitmap has no comparable key, so it is requested on every call.
            bitmap != null -> bitmap to null
            // With no source at all, the placeholder or error resource itself is loaded as the
            // image.
            placeholderRes != 0 -> placeholderRes to placeholderRes
            errorRes != 0 -> errorRes to errorRes
            else -> null to null
        }

        when {
            // Nothing to load
            cachedKey == null -> {
                // Reset the view && reset tag
                CoilUtils.dispose(target)
                // Without this the previous image would stay visible after the request is
                // disposed.
                target.setImageDrawable(null)
                lastLoadedKey.value = null
            }

            // Check if the key is the same as the last loaded key
            diskKey == null || lastLoadedKey.value != diskKey -> {
                // Reset tag && begin a new request
                lastLoadedKey.value = null

                // The key was cleared first, so a request that never completes leaves nothing that
                // would skip the next load.
                val requestBuilder = ImageRequest.Builder(target.context).data(cachedKey).target(target)
                requestBuilder.listener(ChatImageLoaderListener(this))

                if (placeholderRes != 0) {
                    requestBuilder.placeholder(placeholderRes)
                    // The placeholder doubles as the error image unless errorRes is set below,
                    // since the later error call replaces it.
                    requestBuilder.error(placeholderRes)
                }

                if (useRoundedCorners) requestBuilder.transformations(transformation)
                if (useHighQuality) requestBuilder.precision(PrecisionDecider.EXACT)
                // Zero or a negative duration means no crossfade.
                if (transitionDuration > 0) requestBuilder.crossfade(transitionDuration)
                if (diskKey != null) requestBuilder.listener(bothListeners(ChatImageLoaderListener(this), LoadedKeyListener(lastLoadedKey, diskKey)))
                if (errorRes != 0) requestBuilder.error(errorRes)

                imageLoader.enqueue(requestBuilder.build())
            }

            // If the lastLoadedKey is the same as the diskKey
            // we can skip the request == do nothing
            else -> Unit
        }
    }

    private fun bothListeners(first: ImageRequest.Listener, second: ImageRequest.Listener) =
        object : ImageRequest.Listener {
            override fun onStart(request: ImageRequest) { first.onStart(request); second.onStart(request) }
            override fun onCancel(request: ImageRequest) { first.onCancel(request); second.onCancel(request) }
            override fun onError(request: ImageRequest, result: ErrorResult) { first.onError(request, result); second.onError(request, result) }
            override fun onSuccess(request: ImageRequest, result: SuccessResult) { first.onSuccess(request, result); second.onSuccess(request, result) }
        }

}
