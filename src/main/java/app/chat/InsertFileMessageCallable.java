/*
 * Inserts one OperatorImageMessageEntity through the storage's operatorImageInsertion adapter
 * inside a transaction and returns the row ID it reports as a Long.
 */
package app.chat;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class InsertFileMessageCallable implements Callable {

    public final ChatStorageImpl dao;

    public final OperatorImageMessageEntity entity;

    public InsertFileMessageCallable(ChatStorageImpl chatStorageImpl, OperatorImageMessageEntity chatImageMessageUserEntity) {
        this.dao = chatStorageImpl;
        this.entity = chatImageMessageUserEntity;
    }

    @Override
    public final Object call() {
        RoomDatabase __db = this.dao.database;
        __db.beginTransaction();

        Long id;
        try {
            id = dao.operatorImageInsertion.insertAndReturnId(entity);
            // Without this call, endTransaction in the finally would roll the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return id;
    }
}
