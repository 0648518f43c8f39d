/*
 * Runs an ImageLoadTask for an avatar on the executor held by ImageLoader.executor, so the
 * download and decoding happen off the calling thread. Exceptions thrown by the task are caught
 * inside the worker and logged under ImageLoaderTag.
 */
package ru.telvolin.profile.utils

import android.graphics.Bitmap
import android.view.View
import ru.telvolin.design.Avatar
import java.util.concurrent.Executor

internal const val ImageLoaderTag = "ImageLoader"

internal class ImageLoadRunnable(
    resource: Avatar,
    private val url: String,
    private val size: Int?,
    private val callback: AvatarPlaceholderCallback
) : () -> Unit {
    /**
     * Only the Avatar's View side is kept, which is all ImageLoadTask needs.
     */
    private val view: View = resource

    override operator fun invoke() = execute()

    fun execute() {
        val executor: Executor = ImageLoader.executor.value
        executor.execute { loadImageTask(view, url, size, callback) }
    }

companion object {
    @Suppress("TooGenericExceptionCaught")
    private fun loadImageTask(view: View, url: String, size: Int?, callback: (Bitmap?) -> Unit) =
        try {
            ImageLoadTask(view, url, size, callback)()
        } catch (e: Exception) {
            // The message is empty; the stack trace carries the information.
            ProfileLogger.e(ImageLoaderTag, "", e)
        }
}
}
