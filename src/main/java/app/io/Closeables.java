/*
 * Closes a resource at the end of a block without losing the throwable that ended the block.
 */
package app.io;

import app.lang.Exceptions;

public final class Closeables {
    public static final void closeFinally(AutoCloseable closeable, Throwable th) {
        try {
            if (closeable == null) return;
            if (th == null) {
                // With no pending throwable, a close failure propagates through rethrow.
                closeable.close();
                return;
            }
            try {
                closeable.close();
                return;
            }
            catch (Throwable throwable) {
                // Otherwise the close failure is attached to th and is not thrown.
                Exceptions.addSuppressed(th, throwable);
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
