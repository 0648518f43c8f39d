package app.chat;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Turns each row into a ClientFileMessageEntity. The cursor is closed in finally, even when a row
 * fails to convert.
 */
public final class PendingFileQuery implements Callable<List<? extends ClientFileMessageEntity>> {
    public final ChatRepositoryImpl3 database;
    public final f2.u_2 query;

    public PendingFileQuery(ChatRepositoryImpl3 chatRepositoryImpl3, f2.u_2 query) {
        this.database = chatRepositoryImpl3;
        this.query = query;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override
    public List<? extends ClientFileMessageEntity> call() {
        Cursor cursor = h2.b_2.c(this.database.database, this.query, false, null);
        try {
            int userKeyIndex = h2.a_2.d(cursor, "user_key");
            int idIndex = h2.a_2.d(cursor, "id");
            int slaveIdIndex = h2.a_2.d(cursor, "slave_id");
            int dialogIdIndex = h2.a_2.d(cursor, "dialog_id");
            int fileUrlIndex = h2.a_2.d(cursor, "file_url");
            int fileNameIndex = h2.a_2.d(cursor, "file_name");
            int fileSizeIndex = h2.a_2.d(cursor, "file_size_in_bytes");
            int sendAtIndex = h2.a_2.d(cursor, "send_at");
            int statusIndex = h2.a_2.d(cursor, "status");
            int progressIndex = h2.a_2.d(cursor, "progress");
            int isNewIndex = h2.a_2.d(cursor, "is_new");
            // Presized to the row count. An empty result gives an empty list.
            ArrayList<ClientFileMessageEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String userKey = cursor.getString(userKeyIndex);
                String id = cursor.getString(idIndex);
                String slaveId = cursor.getString(slaveIdIndex);
                // Only dialog_id and file_url are checked for NULL. file_name and the other
                // strings are read as they are.
                String dialogId = cursor.isNull(dialogIdIndex) ? null : cursor.getString(dialogIdIndex);
                String fileUrl = cursor.isNull(fileUrlIndex) ? null : cursor.getString(fileUrlIndex);
                String fileName = cursor.getString(fileNameIndex);
                // Read as a long, so sizes beyond the int range are kept.
                long fileSize = cursor.getLong(fileSizeIndex);
                long sendAt = cursor.getLong(sendAtIndex);
                String statusValue = cursor.getString(statusIndex);
                MessageStatus status = ChatRepositoryImpl3.parseStatus(statusValue);
                // Progress is taken as stored. No range check is done here.
                int progress = cursor.getInt(progressIndex);
                // Any non-zero value counts as true. For example, 1 gives true and 0 gives false.
                boolean isNew = cursor.getInt(isNewIndex) != 0;
                arrayList.add(new ClientFileMessageEntity(userKey, id, slaveId, dialogId, fileUrl, fileName, fileSize, sendAt, status, progress, isNew));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
