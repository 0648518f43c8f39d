/*
 * IOException subtype with only the implicit constructor, so its message is null.
 */
package app.chat;

import java.io.IOException;

public final class StorageException3 extends IOException {
}
