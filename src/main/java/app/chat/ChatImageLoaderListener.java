/*
 * Receives Coil image request lifecycle callbacks and writes one debug line for each start,
 * success, cancel and error, tagged ChatImageLoader. Every callback reads the logger from the
 * loader's sourceResolver field at call time, so nothing is logged while that field is null.
 */
package app.chat;

import java.util.Arrays;

import support.Logger;

public final class ChatImageLoaderListener implements coil.request.ImageRequest.Listener {
    public final ChatImageLoader imageLoader;

    public ChatImageLoaderListener(ChatImageLoader chatImageLoader) {
        this.imageLoader = chatImageLoader;
    }

    @Override
    public final void onError(coil.request.ImageRequest request, coil.request.ErrorResult result) {
        Logger logger = this.imageLoader.sourceResolver;
        if (logger != null) {
            // Only the error callback adds detail: the throwable's stack trace frames flattened
            // into one string by Arrays.toString. The request argument is never read.
            logger.debug(null,
                    "Image loading Error: " + Arrays.toString(result.getThrowable().getStackTrace()), "ChatImageLoader");
        }
    }

    @Override
    public final void onCancel(coil.request.ImageRequest request) {
        Logger logger = this.imageLoader.sourceResolver;
        if (logger != null) {
            logger.debug(null, "Image loading Cancelled", "ChatImageLoader");
        }
    }

    @Override
    public final void onSuccess(coil.request.ImageRequest request, coil.request.SuccessResult result) {
        Logger logger = this.imageLoader.sourceResolver;
        if (logger != null) {
            logger.debug(null, "Image Successfully Loaded", "ChatImageLoader");
        }
    }

    @Override
    public final void onStart(coil.request.ImageRequest request) {
        Logger logger = this.imageLoader.sourceResolver;
        if (logger != null) {
            logger.debug(null, "Image loading Started", "ChatImageLoader");
        }
    }
}
