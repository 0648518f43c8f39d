/*
 * Chat error that wraps a storage exception with the app's storage error title and message
 * strings.
 */
package app.chat;

import res.AppStrings;

public final class StorageException2 extends ChatException2 {
    public StorageException2(Exception cause) {
        super(cause, AppStrings.storageErrorTitle, AppStrings.storageErrorMessage, null, 8);
    }
}
