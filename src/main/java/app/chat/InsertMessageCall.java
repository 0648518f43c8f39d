package app.chat;

import java.util.concurrent.Callable;

public final class InsertMessageCall implements Callable<Long> {
    public final ChatStorageImpl dao;
    public final CommonMessageEntity message;

    public InsertMessageCall(ChatStorageImpl chatStorageImpl, CommonMessageEntity commonMessageEntity) {
        this.dao = chatStorageImpl;
        this.message = commonMessageEntity;
    }

    @Override // java.util.concurrent.Callable
    public Long call() {
        // v() always runs in finally. R() runs only if l() returned.
        this.dao.database.r();
        try {
            Long rowId = this.dao.botTextInsertion.l(this.message);
            this.dao.database.R();
            return rowId;
        } finally {
            this.dao.database.v();
        }
    }
}
