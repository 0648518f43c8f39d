package app.chat;

import java.util.concurrent.Callable;

public final class InsertRowCallable implements Callable {
    public final CommonMessageEntity entity;
    public final MessageDao4 dao;

    public InsertRowCallable(MessageDao4 dao, CommonMessageEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        dao.database.r();
        Long rowId;
        try {
            rowId = dao.messageInsertAdapter.l(entity);
            dao.database.R();
        } finally {
            dao.database.v();
        }
        // rowId is assigned only when the insert returned normally. Otherwise the exception
        // propagates after v() runs.
        return rowId;
    }
}
