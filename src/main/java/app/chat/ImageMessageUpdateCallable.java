/*
 * Passes one OperatorFileMessageEntity to the DAO's deleteAdapter inside a transaction and returns
 * the count from handle as an Integer. The transaction commits only if handle returns normally.
 */
package app.chat;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class ImageMessageUpdateCallable implements Callable {

    public final CommonMessageDao dao;

    public final OperatorFileMessageEntity entity;

    public ImageMessageUpdateCallable(CommonMessageDao operatorFileMessageDao, OperatorFileMessageEntity operatorFileMessage) {
        this.dao = operatorFileMessageDao;
        this.entity = operatorFileMessage;
    }

    @Override
    public final Object call() {
        RoomDatabase __db = this.dao.database;
        __db.beginTransaction();
        int i;
        try {
            i = dao.deleteAdapter.handle(entity);
            __db.setTransactionSuccessful();

        } finally {
            __db.endTransaction();
        }
        // i is assigned before success is marked, so it always has a value when this return is
        // reached.
        return Integer.valueOf(i);
    }
}
