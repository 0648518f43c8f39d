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
        // A throw from handle skips setTransactionSuccessful, so endTransaction rolls back and
        // nothing is committed.
        this.owner.__db.beginTransaction();
        try {
            int value = this.owner.insertAdapter.handle(this.entity);
            this.owner.__db.setTransactionSuccessful();
            return value;
        } finally {
            this.owner.__db.endTransaction();
        }
    }
}
