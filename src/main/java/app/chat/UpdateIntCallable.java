/*
 * Runs ChatDaoImpl's replaceAdapter on one UnsupportedEntity inside a database transaction and
 * returns the int that handle reports, boxed as an Integer.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class UpdateIntCallable implements Callable {
    public final UnsupportedEntity $entity;
    public final ChatDaoImpl $this_run;

    public UpdateIntCallable(ChatDaoImpl chatDaoImpl, UnsupportedEntity unsupportedEntity) {
        this.$this_run = chatDaoImpl;
        this.$entity = unsupportedEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        this.$this_run.database.beginTransaction();
        try {
            // If handle throws, the transaction is not marked successful and rolls back in
            // finally, and no count is returned.
            int iJ = this.$this_run.replaceAdapter.handle(this.$entity);
            this.$this_run.database.setTransactionSuccessful();
            return Integer.valueOf(iJ);
        } finally {
            this.$this_run.database.endTransaction();
        }
    }
}
