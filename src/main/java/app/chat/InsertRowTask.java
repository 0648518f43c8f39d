package app.chat;

import java.util.concurrent.Callable;

public final class InsertRowTask implements Callable {
    public final MessageDao2 dao;
    public final InsertListener2 entity;


    public InsertRowTask(MessageDao2 dao, InsertListener2 entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        Long id;
        this.dao.database.r();
        try {
            // Execute the insert
            id = this.dao.insertAdapter.l(entity);

            // Commit the transaction
            this.dao.database.R();
        } finally {
            this.dao.database.v();
        }
        // Reached only if the insert did not throw, so id holds the adapter's result.
        return id;
    }
}
