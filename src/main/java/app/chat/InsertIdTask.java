/*
 * Inserts one UnsupportedEntity through the owner's insert adapter in its own transaction and
 * returns the id that insertAndReturnId yields.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class InsertIdTask implements Callable<Long> {
    public final UnsupportedEntity entity;
    public final ChatDaoImpl repository;
    public InsertIdTask(ChatDaoImpl repository, UnsupportedEntity entity) {
        this.repository = repository;
        this.entity = entity;
    }

    @Override
    public final Long call() {
        this.repository.database.beginTransaction();
        Long id;
        try {
            id = this.repository.insertAdapter.insertAndReturnId(this.entity);
            // Reached only when the insert returns; an exception skips it, and endTransaction then
            // rolls back.
            this.repository.database.setTransactionSuccessful();
        } finally {
            this.repository.database.endTransaction();
        }

        return id;
    }
}
