/*
 * Callable that runs the owner's client-file-message adapter on one entity inside a transaction
 * and returns the adapter's int result, boxed as an Integer.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class DeleteCallable
        implements Callable {

    public final ChatRepositoryImpl3 owner;
    public final ClientFileMessageEntity entity;

    public DeleteCallable(ChatRepositoryImpl3 chatRepositoryImpl3, ClientFileMessageEntity clientFileMessageEntity) {
        this.owner = chatRepositoryImpl3;
        this.entity = clientFileMessageEntity;
    }

    @Override
    public final Object call() {
        this.owner.database.beginTransaction();
        try {
            int value = this.owner.insertAdapterClientFileMessage.handle(this.entity);
            // Success is marked only after handle returns, so if handle throws, endTransaction
            // rolls the change back.
            this.owner.database.setTransactionSuccessful();
            return value;
        } finally {
            this.owner.database.endTransaction();
        }
    }
}
