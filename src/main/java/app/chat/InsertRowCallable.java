/*
 * Inserts one message entity through MessageDao4's messageInsertAdapter inside a transaction and
 * returns the new row id as a Long. The id is returned only after endTransaction; if the insert
 * throws, the exception propagates, no value is returned and the transaction rolls back.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class InsertRowCallable implements Callable {
    public final CommonMessageEntity entity;
    public final MessageDao4 dao;

    public InsertRowCallable(MessageDao4 dao, CommonMessageEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        dao.database.beginTransaction();
        Long rowId;
        try {
            rowId = dao.messageInsertAdapter.insertAndReturnId(entity);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return rowId;
    }
}
