package app.chat;

import java.util.Arrays;

import support.Logger;

/**
 * Logs each image request event under the ChatImageLoader tag. Every callback does nothing when
 * the loader's sourceResolver is null.
 */
public final class ChatImageLoaderListener implements U2.i_2.b_2 {
    public final ChatImageLoader imageLoader;

    public ChatImageLoaderListener(ChatImageLoader chatImageLoader) {
        this.imageLoader = chatImageLoader;
    }

    /**
     * Only the stack trace frames of result.c() are logged, through Arrays.toString, not its
     * message.
     */
    @Override
    public final void a(U2.i_2 request, U2.f_2 result) {
        Logger logger = this.imageLoader.sourceResolver;
        if (logger != null) {
            Logger.Companion.debug$default(logger, null,
                    "Image loading Error: " + Arrays.toString(result.c().getStackTrace()), "ChatImageLoader",
                    new Object[0], 1, null);
        }
    }

    @Override
    public final void b(U2.i_2 request) {
        Logger logger = this.imageLoader.sourceResolver;
        if (logger != null) {
            Logger.Companion.debug$default(logger, null, "Image loading Cancelled", "ChatImageLoader", new Object[0], 1,
                    null);
        }
    }

    @Override
    public final void c(U2.i_2 request, U2.r_2 result) {
        Logger logger = this.imageLoader.sourceResolver;
        if (logger != null) {
            Logger.Companion.debug$default(logger, null, "Image Successfully Loaded", "ChatImageLoader", new Object[0],
                    1, null);
        }
    }

    @Override
    public final void d(U2.i_2 request) {
        Logger logger = this.imageLoader.sourceResolver;
        if (logger != null) {
            Logger.Companion.debug$default(logger, null, "Image loading Started", "ChatImageLoader", new Object[0], 1,
                    null);
        }
    }
}
