package app.chat;

import java.util.concurrent.Callable;

public final class InsertClientFileMessageCallable implements Callable {

    public final ChatDaoHolder dao;

    public final SystemMessageEntity entity;

    public InsertClientFileMessageCallable(ChatDaoHolder chatDaoHolder, SystemMessageEntity entity) {
        this.dao = chatDaoHolder;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        f2.r_2 __db = this.dao.database;
        __db.r();
        Long id;
        try {
            // Returns the Long from messageDao.l. R() is skipped if l throws, while v() always
            // runs.
            id = dao.messageDao.l(entity);

            __db.R();
        } finally {
            __db.v();
        }
        return id;
    }
}
