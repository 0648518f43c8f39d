package app.chat;

import java.util.concurrent.Callable;

public final class InsertFileMessageCallable implements Callable {

    public final ChatStorageImpl dao;

    public final OperatorImageMessageEntity entity;

    public InsertFileMessageCallable(ChatStorageImpl chatStorageImpl, OperatorImageMessageEntity chatImageMessageUserEntity) {
        this.dao = chatStorageImpl;
        this.entity = chatImageMessageUserEntity;
    }

    @Override
    public final Object call() {
        f2.r_2 __db = this.dao.database;
        __db.r();

        Long id;
        try {
            // The Long from l is returned. R() is skipped if l throws, while v() always runs.
            id = dao.operatorImageInsertion.l(entity);
            __db.R();
        } finally {
            __db.v();
        }
        return id;
    }
}
