/*
 * Inserts one SystemMessageEntity through the holder's messageDao within a transaction and returns
 * the Long that insertAndReturnId gives back. If the insert throws, endTransaction runs without a
 * commit and the exception propagates.
 */
package app.chat;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class InsertClientFileMessageCallable implements Callable {

    public final ChatDaoHolder dao;

    public final SystemMessageEntity entity;

    public InsertClientFileMessageCallable(ChatDaoHolder chatDaoHolder, SystemMessageEntity entity) {
        this.dao = chatDaoHolder;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        RoomDatabase __db = this.dao.database;
        __db.beginTransaction();
        Long id;
        try {
            id = dao.messageDao.insertAndReturnId(entity);

            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return id;
    }
}
