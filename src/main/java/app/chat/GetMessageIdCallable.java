package app.chat;

import j2.k_2;

import java.util.concurrent.Callable;

public final class GetMessageIdCallable implements Callable<Integer> {
    public final ClientFileMessageDao dao;
    public final String userKey;
    public final String slaveId;

    public GetMessageIdCallable(ClientFileMessageDao dao, String userKey, String slaveId) {
        this.dao = dao;
        this.userKey = userKey;
        this.slaveId = slaveId;
    }

    @Override
    public final Integer call() {
        // Parameter 1 is the user key and 2 the slave id.
        k_2 _stmt = this.dao.markReadStatement.b();
        _stmt.bindString(1, this.userKey);
        _stmt.bindString(2, this.slaveId);

        Integer result;
        try {
            this.dao.database.r();

            try {
                // R() is reached only if E() returns; v() and h() run even if it throws, so the
                // statement is always handed back.
                result = _stmt.E();
                this.dao.database.R();
            } finally {
                this.dao.database.v();
            }
        } finally {
            this.dao.markReadStatement.h(_stmt);
        }

        return result;
    }
}
