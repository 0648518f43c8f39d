package app.chat;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads every row into ClientImageMessageEntity objects; no rows give an empty list.
 */
public final class FileMessageQuery implements Callable<List<ClientImageMessageEntity>> {
    public final f2.u_2 statement;
    public final ClientFileMessageDao repository;

    public FileMessageQuery(ClientFileMessageDao repository, f2.u_2 statement) {
        this.repository = repository;
        this.statement = statement;
    }

    @Override
    public final List<ClientImageMessageEntity> call() {
        // The cursor closes in the finally; statement is not released here but in finalize.
        Cursor cursor = h2.b_2.c(this.repository.database, statement, false, null);

        ArrayList messages;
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

            messages = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                String uniqueString = cursor.getString(userKeyIndex);
                String id = cursor.getString(idIndex);
                String slaveId = cursor.getString(slaveIdIndex);

                String dialogId;
                // Only dialog_id and file_url are null-checked; the other columns are read without
                // one.
                if (cursor.isNull(dialogIdIndex)) {
                    dialogId = null;
                } else {
                    dialogId = cursor.getString(dialogIdIndex);
                }

                String fileUrl ;
                if (cursor.isNull(fileUrlIndex)) {
                    fileUrl = null;
                } else {
                    fileUrl = cursor.getString(fileUrlIndex);
                }
                String fileName = cursor.getString(fileNameIndex);
                long fileSize = cursor.getLong(fileSizeIndex);
                long sendAt = cursor.getLong(sendAtIndex);
                String statusString = cursor.getString(statusIndex);

                // Unknown status text throws IllegalArgumentException, and null text throws
                // NullPointerException from the string switch in statusFromString.
                MessageStatus status = ClientFileMessageDao.statusFromString(statusString);
                int progress = cursor.getInt(progressIndex);
                boolean isNew = cursor.getInt(isNewIndex) != 0;

                // Argument order must follow ClientImageMessageEntity's constructor: slaveId
                // before dialogId, the opposite of OperatorFileMessage.
                messages.add(new ClientImageMessageEntity(uniqueString, id, slaveId, dialogId, fileUrl, fileName, fileSize, sendAt, status, progress, isNew));
            }
        } finally {
            cursor.close();
        }

        return messages;
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }
}
