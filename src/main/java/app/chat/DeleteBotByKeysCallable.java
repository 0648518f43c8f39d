package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteBotByKeysCallable implements Callable {

    public final MessageDao4 dao;

    public final String userKey;
    public final String messageId;

    public DeleteBotByKeysCallable(MessageDao4 dao, String userKey, String messageId) {
        this.dao = dao;
        this.userKey = userKey;
        this.messageId = messageId;
    }

    @Override
    public final Object call() {
        f2.x_2 statements = dao.sendStatusQuery;
        j2.k_2 _stmt = statements.b();
        // Only placeholders 1 and 2 are bound, with userKey first and then messageId.
        _stmt.bindString(1, this.userKey);

        _stmt.bindString(2, this.messageId);

        Unit result;

        try {
            dao.database.r();
            try {
                _stmt.E();
                // Reached only when E() completes normally.
                dao.database.R();
                result = Unit.a;

            } finally {
                dao.database.v();
            }
        } finally {
            // Hands the statement back through h even if r(), E() or v() throws.
            statements = dao.sendStatusQuery;
            statements.h(_stmt);
        }

        return result;

    }
}
