/*
 * Callable that passes one common-message entity to the storage's commonMessageUpdate adapter
 * inside a transaction and returns Unit.
 */
package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteTextMessageCallable implements Callable {
    public final ChatStorageImpl storage;
    public final CommonMessageEntity entity;

    public DeleteTextMessageCallable(ChatStorageImpl storage, CommonMessageEntity entity) {
        this.storage = storage;
        this.entity = entity;
    }

    @Override
    public final Unit call() {
        this.storage.database.beginTransaction();

        // If handle throws, the transaction ends without being marked successful, so its changes
        // are rolled back.
        try {
            this.storage.commonMessageUpdate.handle(this.entity);
            this.storage.database.setTransactionSuccessful();
        } finally {
            this.storage.database.endTransaction();
        }

        return Unit.INSTANCE;
    }
}
