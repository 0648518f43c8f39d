/*
 * Callable that inserts one common-message entity through the DAO's updateAdapter inside a
 * transaction. It returns the row id given by insertAndReturnId.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class LatestIdCallable implements Callable {
    public final MessageDao2 dao;
    public final CommonMessageEntity entity;

    public LatestIdCallable(MessageDao2 dao, CommonMessageEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Long call() {
        Long id;
        // If the insert throws, the finally block rolls the work back, since success is only
        // marked after the insert.
        dao.database.beginTransaction();

        try {
            id = this.dao.updateAdapter.insertAndReturnId(this.entity);
            this.dao.database.setTransactionSuccessful();
        } finally {
            this.dao.database.endTransaction();
        }
        return id;
    }
}
