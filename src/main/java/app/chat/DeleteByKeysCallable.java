package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Binds userKey to placeholder 1 and messageId to placeholder 2 of the deleteButtons statement,
 * executes it, and yields Unit.
 */
public final class DeleteByKeysCallable implements Callable {

    public final MessageRepository dao;
    public final String userKey;
    public final String messageId;

    public DeleteByKeysCallable(MessageRepository repo, String userKey, String messageId) {
        this.dao = repo;
        this.userKey = userKey;
        this.messageId = messageId;
    }

    @Override
    public final Object call() {
        f2.x_2 deleteButtons;
        j2.k_2 statement;
        deleteButtons = this.dao.deleteButtons;
        statement = deleteButtons.b();

        statement.bindString(1, this.userKey);
        statement.bindString(2, this.messageId);

        Unit value;

        try {
            dao.database.r();

            try {
                statement.E();
                // Reached only when E() completes without throwing.
                dao.database.R();
                value = Unit.a;
            } finally {
                dao.database.v();
            }
        } finally {
            // The statement goes back through h in the outer finally, so this happens even when
            // r(), E() or v() throws.
            dao.deleteButtons.h(statement);
        }
        return value;
    }
}
