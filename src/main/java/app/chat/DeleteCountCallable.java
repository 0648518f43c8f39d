package app.chat;

import java.util.concurrent.Callable;

import sqlite.SqlStatement;

public final class DeleteCountCallable
        implements Callable {

    public final MessageDao4 owner;
    public final String userKey;
    public final String messageId;

    public DeleteCountCallable(MessageDao4 messageDao4, String str, String str2) {
        this.owner = messageDao4;
        this.userKey = str;
        this.messageId = str2;
    }

    @Override
    public final Object call() {
        // The key here is only the user key and message id, two parameters instead of the
        // three-part key used elsewhere.
        final SqlStatement statement = this.owner.serviceAdapter.acquire();
        statement.bindString(1, this.userKey);
        statement.bindString(2, this.messageId);
        try {
            this.owner.__db.beginTransaction();
            try {
                // Affected-row count. It is committed only if the statement completes, and
                // endTransaction rolls back otherwise.
                final Integer value = statement.executeUpdateDelete();
                this.owner.__db.setTransactionSuccessful();
                return value;
            } finally {
                this.owner.__db.endTransaction();
            }
        } finally {
            this.owner.serviceAdapter.release(statement);
        }
    }
}
