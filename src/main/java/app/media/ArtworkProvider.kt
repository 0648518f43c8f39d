package app.media

import ru.dortavo.mtsliveapp.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.memory.MemoryCache
import coil.request.ImageRequest
import coil.target.Target

class ArtworkProvider(
  private val context: Context,
  private val imageLoader: ImageLoader
) {
  /**
   * The placeholder is decoded once, at construction. If the drawable cannot be loaded,
   * construction throws rather than falling back later.
   */
  private val placeholder = ContextCompat
    .getDrawable(context, R.drawable.app_album_artist_placeholder)
    ?.toBitmap() ?: throw Exception("Can't load placeholder")

  /**
   * The result is always returned synchronously: the memory-cached bitmap if present, otherwise
   * the placeholder while a load is enqueued. onResourceReady fires only after a successful load.
   */
  fun getOrLoadBitmap(
    albumArtCacheKey: String?,
    artworkUri: String?,
    onResourceReady: (Bitmap) -> Unit
  ): Bitmap {
    // Without a key there is nothing to cache under, so no load is started.
    if (albumArtCacheKey == null) {
      return placeholder
    }
    val cacheKey = MemoryCache.Key(albumArtCacheKey)
    val memoryCachedBitmap = imageLoader.memoryCache?.get(cacheKey)?.bitmap
    if (memoryCachedBitmap != null) {
      return memoryCachedBitmap
    }

    // Whichever URL succeeds, the bitmap is stored under albumArtCacheKey, so the next call for
    // this key returns it directly.
    if (artworkUri != null) {
      //First try to load the artwork URI and fall back to loading the cache key URL if it fails
      val target = createRequest(
        url = artworkUri,
        onError = {
          loadRequest(albumArtCacheKey, cacheKey, onResourceReady)
        },
        onSuccess = { bitmap ->
          cacheAndDeliver(cacheKey, onResourceReady, bitmap)
        }
      )
      imageLoader.enqueue(target)
    } else {
      val target = createRequest(
        url = albumArtCacheKey,
        onSuccess = { bitmap ->
          cacheAndDeliver(cacheKey, onResourceReady, bitmap)
        }
      )
      imageLoader.enqueue(target)
    }

    //Return placeholder synchronously and onResourceReady() will be called when it's loaded
    return placeholder
  }

  private fun loadRequest(
    artworkUri: String,
    cacheKey: MemoryCache.Key,
    onBitmapLoaded: (Bitmap) -> Unit
  ) {
    val target = createRequest(
      url = artworkUri,
      onSuccess = { bitmap ->
        cacheAndDeliver(cacheKey, onBitmapLoaded, bitmap)
      }
    )
    imageLoader.enqueue(target)
  }

  /**
   * onError defaults to a no-op, so the fallback load ends the chain with no further retry.
   */
  private fun createRequest(
    url: String,
    onError: () -> Unit = {},
    onSuccess: (Bitmap) -> Unit,
  ): ImageRequest =
    ImageRequest.Builder(context)
      .data(url)
      .target(object : Target {
        override fun onStart(placeholder: Drawable?) {
          //Not used
        }

        override fun onError(error: Drawable?) {
          onError()
        }

        override fun onSuccess(result: Drawable) {
          onSuccess(result.toBitmap())
        }
      })
      .build()

  private fun cacheAndDeliver(
    cacheKey: MemoryCache.Key,
    onBitmapLoaded: (Bitmap) -> Unit,
    bitmap: Bitmap
  ) {
    imageLoader.memoryCache?.set(cacheKey, MemoryCache.Value(bitmap))
    onBitmapLoaded(bitmap)
  }

  /** The remote artwork [uri] is the cache key; the downloaded file at [artworkPath] is tried first. */
  fun loadArtwork(
    uri: String?,
    artworkPath: String?,
    onResourceReady: (Bitmap) -> Unit
  ): Bitmap = getOrLoadBitmap(uri, artworkPath, onResourceReady)
}

/** The name the player's notification and its Koin module give [ArtworkProvider]. */
typealias ArtworkBitmapLoader = ArtworkProvider
