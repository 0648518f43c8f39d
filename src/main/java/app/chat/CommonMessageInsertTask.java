/*
 * Inserts one ClientTextMessageEntity through MessageDao4's insertAdapter inside a transaction and
 * returns the new row id boxed as a Long.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class CommonMessageInsertTask implements Callable {
    public final ClientTextMessageEntity entity;

    public final MessageDao4 dao;

    public CommonMessageInsertTask(MessageDao4 clientTextMessageDao, ClientTextMessageEntity clientTextMessageEntity) {
        this.dao = clientTextMessageDao;
        this.entity = clientTextMessageEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            long insertAndReturnId = this.dao.insertAdapter.insertAndReturnId(this.entity);
            // Success is marked after the insert, so a failed insert is rolled back by
            // endTransaction in finally.
            this.dao.database.setTransactionSuccessful();
            return Long.valueOf(insertAndReturnId);
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
