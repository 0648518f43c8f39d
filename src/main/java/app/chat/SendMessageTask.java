package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs deleteByKeysStatement for one message, keyed by sendAt, userKey, slaveId and id.
 */
public final class SendMessageTask implements Callable {
    public final ClientFileMessageDao dao;
    public final String id;
    public final int sendAt;
    public final String slaveId;
    public final String userKey;

    public SendMessageTask(ClientFileMessageDao clientFileMessageDao, int sendAt, String userKey, String slaveId, String id) {
        this.dao = clientFileMessageDao;
        this.sendAt = sendAt;
        this.userKey = userKey;
        this.slaveId = slaveId;
        this.id = id;
    }

    @Override
    public final Object call() {
        j2.k_2 statement = this.dao.deleteByKeysStatement.b();
        // Bind indexes 1 to 4 must follow the placeholder order in deleteByKeysStatement's SQL.
        statement.W0(1, this.sendAt);
        statement.bindString(2, this.userKey);
        statement.bindString(3, this.slaveId);
        statement.bindString(4, this.id);
        try {
            this.dao.database.r();
            try {
                statement.E();
                this.dao.database.R();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.v();
            }
        } finally {
            this.dao.deleteByKeysStatement.h(statement);
        }
    }
}
