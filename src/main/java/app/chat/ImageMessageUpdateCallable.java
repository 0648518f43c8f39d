package app.chat;

import java.util.concurrent.Callable;

public final class ImageMessageUpdateCallable implements Callable {

    public final CommonMessageDao dao;

    public final OperatorFileMessage entity;

    public ImageMessageUpdateCallable(CommonMessageDao operatorFileMessageDao, OperatorFileMessage operatorFileMessage) {
        this.dao = operatorFileMessageDao;
        this.entity = operatorFileMessage;
    }

    @Override
    public final Object call() {
        f2.r_2 __db = this.dao.database;
        __db.r();
        int i;
        try {
            // R() is reached only if j returns normally, while v() runs in every case. The count j
            // returns becomes the result.
            i = dao.deleteAdapter.j(entity);
            __db.R();

        } finally {
            __db.v();
        }
        return Integer.valueOf(i);
    }
}
