/*
 * Inserts one DialogEntity through the DAO's clientFileDao inside a transaction and returns the
 * reported row id as a Long. setTransactionSuccessful runs only after the insert succeeds, so a
 * failure is rolled back by endTransaction.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class InsertMessageCallable2 implements Callable {
    public final DialogEntity entity;
    public final MessageDao repository;

    public InsertMessageCallable2(MessageDao messageDao, DialogEntity dialogEntity) {
        this.repository = messageDao;
        this.entity = dialogEntity;
    }

    @Override
    public final Object call() {
        this.repository.database.beginTransaction();
        try {
            Long id = this.repository.clientFileDao.insertAndReturnId(this.entity);
            this.repository.database.setTransactionSuccessful();
            return id;
        } finally {
            this.repository.database.endTransaction();
        }
    }
}
