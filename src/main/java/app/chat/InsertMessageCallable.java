/*
 * Passes one CommonMessageEntity to MessageDao4's messageUpdateAdapter inside a database
 * transaction and returns Unit.
 */
package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertMessageCallable implements Callable {
    public final CommonMessageEntity $message;
    public final MessageDao4 $this_run;

    public InsertMessageCallable(MessageDao4 messageDao4, CommonMessageEntity commonMessageEntity) {
        this.$this_run = messageDao4;
        this.$message = commonMessageEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        this.$this_run.database.beginTransaction();
        try {
            // The result of handle is discarded; if it throws, the transaction ends without being
            // marked successful and rolls back.
            this.$this_run.messageUpdateAdapter.handle(this.$message);
            this.$this_run.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.$this_run.database.endTransaction();
        }
    }
}
