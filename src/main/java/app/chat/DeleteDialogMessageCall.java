/*
 * Runs the MessageDao4 update adapter on one ClientTextMessageEntity in a transaction and returns
 * the int count that handle reports, boxed as an Integer.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class DeleteDialogMessageCall implements Callable<Integer> {
    public final MessageDao4 database;
    public final ClientTextMessageEntity message;

    public DeleteDialogMessageCall(MessageDao4 messageDao4, ClientTextMessageEntity clientTextMessageEntity) {
        this.database = messageDao4;
        this.message = clientTextMessageEntity;
    }

    @Override
    public Integer call() {
        this.database.database.beginTransaction();
        try {
            // handle returns the number of affected rows, for example 0 when no row matched, and
            // the count is returned as is.
            int count = this.database.updateAdapter.handle(this.message);
            this.database.database.setTransactionSuccessful();
            Integer result = Integer.valueOf(count);
            this.database.database.endTransaction();
            return result;
        } catch (Throwable throwable) {
            // Without the success flag the change is rolled back before the throwable is passed
            // on.
            this.database.database.endTransaction();
            throw throwable;
        }
    }
}
