/*
 * Passes one ClientImageMessageEntity to the DAO's operatorMessageAdapter inside a transaction and
 * returns the int result of handle, boxed.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class ClientImageMessageDeleteTask implements Callable {
    public final ClientImageMessageEntity entity;

    public final ClientFileMessageDao dao;

    public ClientImageMessageDeleteTask(ClientFileMessageDao clientFileMessageDao, ClientImageMessageEntity clientImageMessageEntity) {
        this.dao = clientFileMessageDao;
        this.entity = clientImageMessageEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            int handle = this.dao.operatorMessageAdapter.handle(this.entity);
            // If handle throws, success is never marked, so endTransaction in finally rolls the
            // change back.
            this.dao.database.setTransactionSuccessful();
            return Integer.valueOf(handle);
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
