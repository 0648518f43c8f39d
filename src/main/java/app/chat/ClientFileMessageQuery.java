package app.chat;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads every row of statement into OperatorFileMessage objects; an empty result gives an empty
 * list.
 */
public final class ClientFileMessageQuery implements Callable<List<OperatorFileMessage>> {
    public final f2.u_2 statement;
    public final CommonMessageDao repository;

    public ClientFileMessageQuery(CommonMessageDao repository, f2.u_2 statement) {
        this.repository = repository;
        this.statement = statement;
    }

    @Override
    public final List<OperatorFileMessage> call() {
        // The cursor is closed in the finally whether or not mapping throws; statement is not
        // released here but in finalize.
        Cursor cursor = h2.b_2.c(this.repository.database, statement, false, null);

        ArrayList messages;
        try {
            // Column positions are looked up by name once, before the loop, not per row.
            int userKeyIndex = h2.a_2.d(cursor, "user_key");
            int idIndex = h2.a_2.d(cursor, "id");
            int dialogIdIndex = h2.a_2.d(cursor, "dialog_id");
            int slaveIdIndex = h2.a_2.d(cursor, "slave_id");
            int fileUrlIndex = h2.a_2.d(cursor, "file_url");
            int fileNameIndex = h2.a_2.d(cursor, "file_name");
            int fileSizeIndex = h2.a_2.d(cursor, "file_size_in_bytes");
            int sendAtIndex = h2.a_2.d(cursor, "send_at");
            int progressIndex = h2.a_2.d(cursor, "progress");
            int isNewIndex = h2.a_2.d(cursor, "is_new");
            int statusIndex = h2.a_2.d(cursor, "status");
            int operatorIdIndex = h2.a_2.d(cursor, "operator_id");
            int avatarUrlIndex = h2.a_2.d(cursor, "avatar_url");
            int operatorNameIndex = h2.a_2.d(cursor, "operator_name");

            // Sized from getCount() so the list does not grow while filling.
            messages = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {

                String operatorId;
                String avatarUrl;
                String operatorName;
                String uniqueString = cursor.getString(userKeyIndex);
                String id = cursor.getString(idIndex);

                String dialogId;
                // Only dialog_id, file_url, operator_id, avatar_url and operator_name are
                // null-checked; the other columns are read directly.
                if (cursor.isNull(dialogIdIndex)) {
                    dialogId = null;
                } else {
                    dialogId = cursor.getString(dialogIdIndex);
                }

                String slaveId = cursor.getString(slaveIdIndex);
                String fileUri;
                if (cursor.isNull(fileUrlIndex)) {
                    fileUri = null;
                } else {
                    fileUri = cursor.getString(fileUrlIndex);
                }

                String fileName = cursor.getString(fileNameIndex);
                long fileSize = cursor.getLong(fileSizeIndex);
                long sendAt = cursor.getLong(sendAtIndex);
                int progress = cursor.getInt(progressIndex);
                // Any nonzero is_new value counts as true.
                boolean isNewAgain = cursor.getInt(isNewIndex) != 0;

                String statusAsString = cursor.getString(statusIndex);
                MessageStatus status = CommonMessageDao.statusFromString(statusAsString);

                if (cursor.isNull(operatorIdIndex)) {
                    operatorId = null;
                } else {
                    operatorId = cursor.getString(operatorIdIndex);
                }

                if (cursor.isNull(avatarUrlIndex)) {
                    avatarUrl = null;
                } else {
                    avatarUrl = cursor.getString(avatarUrlIndex);
                }

                if (cursor.isNull(operatorNameIndex)) {
                    operatorName = null;
                } else {
                    operatorName = cursor.getString(operatorNameIndex);
                }

                // Argument order must follow the OperatorFileMessage constructor: dialogId comes
                // before slaveId here.
                messages.add(new OperatorFileMessage(uniqueString, id, dialogId, slaveId, fileUri, fileName, fileSize, sendAt, progress, isNewAgain, status, operatorId, avatarUrl, operatorName));
            }
        } finally {
            cursor.close();
        }

        return messages;
    }

    @Override
    public final void finalize() {
        statement.release();
    }
}
