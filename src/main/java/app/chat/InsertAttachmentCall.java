package app.chat;

import java.util.concurrent.Callable;

public final class InsertAttachmentCall implements Callable<Long> {
    public final CommonMessageDao dao;
    public final OperatorFileMessage operator;

    public InsertAttachmentCall(CommonMessageDao commonMessageDao, OperatorFileMessage operatorFileMessage) {
        this.dao = commonMessageDao;
        this.operator = operatorFileMessage;
    }

    @Override
    public Long call() {
        // v() always runs in finally. R() runs only if l() returned.
        this.dao.database.r();
        try {
            Long rowId = this.dao.insertAdapter.l(this.operator);
            this.dao.database.R();
            return rowId;
        } finally {
            this.dao.database.v();
        }
    }
}
