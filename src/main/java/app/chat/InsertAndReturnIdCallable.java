/*
 * Inserts one CommonMessageEntity through the DAO's updateAdapter inside a transaction and returns
 * the Long row id it reports. The transaction is marked successful only after the insert returns.
 * If the insert throws, endTransaction rolls it back.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class InsertAndReturnIdCallable implements Callable {
    public final CommonMessageEntity message;
    public final CommonMessageDao repository;

    public InsertAndReturnIdCallable(CommonMessageDao CommonMessageDao, CommonMessageEntity CommonMessageEntity) {
        this.repository = CommonMessageDao;
        this.message = CommonMessageEntity;
    }

    @Override
    public final Object call() {
        this.repository.database.beginTransaction();
        try {
            Long id = this.repository.updateAdapter.insertAndReturnId(this.message);
            this.repository.database.setTransactionSuccessful();
            return id;
        } finally {
            this.repository.database.endTransaction();
        }
    }
}
