/*
 * Passes one CommonMessageEntity to the DAO's upsertAdapter inside a transaction and returns Unit.
 */
package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ButtonDeleteTask implements Callable {
    public final CommonMessageEntity entity;

    public final CommonMessageDao dao;

    public ButtonDeleteTask(CommonMessageDao commonMessageDao, CommonMessageEntity commonMessageEntity) {
        this.dao = commonMessageDao;
        this.entity = commonMessageEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.upsertAdapter.handle(this.entity);
            // Success is marked only after handle returns, so if it throws, endTransaction in
            // finally rolls the write back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
