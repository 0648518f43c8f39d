/*
 * Wraps a caught exception as a ChatException2 with fixed remaining arguments.
 */
package app.chat;

public final class StorageException extends ChatException2 {
    public StorageException(Exception exc) {
        super(exc, 0, 0, null, 14);
    }
}
