/*
 * Inserts one operator text message through MessageDao2's insertAdapter inside a transaction and
 * returns the row id that insertAndReturnId reports.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class InsertRowTask implements Callable {
    public final MessageDao2 dao;
    public final OperatorTextMessageEntity entity;


    public InsertRowTask(MessageDao2 dao, OperatorTextMessageEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        Long id;
        this.dao.database.beginTransaction();
        try {
            // Execute the insert
            id = this.dao.insertAdapter.insertAndReturnId(entity);

            // Commit the transaction
            this.dao.database.setTransactionSuccessful();
        } finally {
            this.dao.database.endTransaction();
        }
        // Reached only after a successful commit; if the insert throws, endTransaction rolls back
        // and the exception propagates instead.
        return id;
    }
}
