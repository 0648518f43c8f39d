package app.chat;

import android.database.Cursor;

import f2.u_2;
import h2.a_2;
import h2.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads rows into UnsupportedEntity objects. The query is released only when this callable is
 * finalized, so the call can run more than once.
 */
public final class MessageListCallable implements Callable<List<? extends UnsupportedEntity>> {
    public final ChatDaoImpl database;
    public final u_2 query;

    public MessageListCallable(ChatDaoImpl database, u_2 query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final List<UnsupportedEntity> call() {
        Cursor cursor = b_2.c(this.database.database, this.query, false, null);

        List<UnsupportedEntity> result;
        try {
            int userKeyIndex = a_2.d(cursor, "user_key");
            int idIndex = a_2.d(cursor, "id");
            int dialogIdIndex = a_2.d(cursor, "dialog_id");
            int slaveIdIndex = a_2.d(cursor, "slave_id");
            int sendAtIndex = a_2.d(cursor, "send_at");
            // Sized to the row count, so the list never grows while rows are read.
            ArrayList<UnsupportedEntity> items = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                String userKey = cursor.getString(userKeyIndex);
                String id = cursor.getString(idIndex);
                // dialog_id is the only nullable column; the other columns are read without a null
                // check.
                String dialogId = null;
                if (!cursor.isNull(dialogIdIndex)) {
                    dialogId = cursor.getString(dialogIdIndex);
                }

                String slaveId = cursor.getString(slaveIdIndex);
                long sendAt = cursor.getLong(sendAtIndex);
                items.add(new UnsupportedEntity(userKey, id, dialogId, slaveId, sendAt));
            }

            result = items;
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }

        return result;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
