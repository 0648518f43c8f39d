/*
 * Runs a prepared Room query and turns each result row into an OperatorImageMessageEntity,
 * returning them as a list in cursor order. Column positions are found by name once before the
 * loop. Every listed column must be present in the result, or getColumnIndexOrThrow fails before
 * any row is read. The cursor is closed in a finally whatever happens. The query object is
 * released only in finalize, not at the end of call.
 */
package app.chat;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class FileMessageListLoader implements Callable {

    public final ChatStorageImpl dao;

    public final RoomSQLiteQuery query;

    public FileMessageListLoader(ChatStorageImpl chatStorageImpl, RoomSQLiteQuery statement) {
        this.dao = chatStorageImpl;
        this.query = statement;
    }

    @Override
    public final Object call() {
        String dialogId;
        String fileUrl;
        String status;
        String operatorName;

        long sendAt;
        Cursor fileMessageEntity = DBUtil.query(this.dao.database, this.query, false, null);

        try {
            int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(fileMessageEntity, "user_key");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(fileMessageEntity, "id");
            int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(fileMessageEntity, "dialog_id");
            int _cursorIndexOfSlaveId = CursorUtil.getColumnIndexOrThrow(fileMessageEntity, "slave_id");
            int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(fileMessageEntity, "file_url");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(fileMessageEntity, "file_name");
            int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(fileMessageEntity, "file_size_in_bytes");
            int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(fileMessageEntity, "send_at");
            int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(fileMessageEntity, "progress");
            int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(fileMessageEntity, "is_new");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(fileMessageEntity, "status");
            int _cursorIndexOfOperatorId = CursorUtil.getColumnIndexOrThrow(fileMessageEntity, "operator_id");
            int _cursorIndexOfOperatorAvatarUrl = CursorUtil.getColumnIndexOrThrow(fileMessageEntity, "avatar_url");
            int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(fileMessageEntity, "operator_name");
            // The capacity is the row count, so adding every row needs no resize. With zero rows
            // the loop never runs and an empty list is returned, not null.
            ArrayList<OperatorImageMessageEntity> _result = new ArrayList<>(fileMessageEntity.getCount());
            while (fileMessageEntity.moveToNext()) {
                String avatarUrl;
                String element = fileMessageEntity.getString(_cursorIndexOfUserKey);
                String id = fileMessageEntity.getString(_cursorIndexOfId);

                // The nullable columns are dialog_id, file_url and the three operator columns;
                // each is checked with isNull first. The other text columns are read without a
                // check.
                if (fileMessageEntity.isNull(_cursorIndexOfDialogId)) {
                    dialogId = null;
                } else {
                    dialogId = fileMessageEntity.getString(_cursorIndexOfDialogId);
                }

                String slaveId = fileMessageEntity.getString(_cursorIndexOfSlaveId);

                if (fileMessageEntity.isNull(_cursorIndexOfFileUrl)) {
                    fileUrl = null;
                } else {
                    fileUrl = fileMessageEntity.getString(_cursorIndexOfFileUrl);
                }

                String fileName = fileMessageEntity.getString(_cursorIndexOfFileName);
                long fileSize = fileMessageEntity.getLong(_cursorIndexOfFileSize);
                sendAt = fileMessageEntity.getLong(_cursorIndexOfSendAt);
                int progress = fileMessageEntity.getInt(_cursorIndexOfProgress);
                // is_new is stored as an integer, and any nonzero value counts as true. For
                // example, 1 gives true and 0 gives false.
                boolean isNew = fileMessageEntity.getInt(_cursorIndexOfIsNew) != 0;

                String messageStatus = fileMessageEntity.getString(_cursorIndexOfStatus);

                this.dao.getClass();

                // getClass above only makes a null dao fail there. The status text is then turned
                // into a MessageStatus by the storage class's static parser.
                MessageStatus statusOf = ChatStorageImpl.parseDeliveryStatus(messageStatus);

                if (fileMessageEntity.isNull(_cursorIndexOfOperatorId)) {
                    // Despite its name, this variable carries the operator_id value into the
                    // entity.
                    status = null;
                } else {
                    status = fileMessageEntity.getString(_cursorIndexOfOperatorId);
                }

                if (fileMessageEntity.isNull(_cursorIndexOfOperatorAvatarUrl)) {
                    avatarUrl = null;
                } else {
                    avatarUrl = fileMessageEntity.getString(_cursorIndexOfOperatorAvatarUrl);
                }

                if (fileMessageEntity.isNull(_cursorIndexOfOperatorName)) {
                    operatorName = null;
                } else {
                    operatorName = fileMessageEntity.getString(_cursorIndexOfOperatorName);
                }

                // Arguments follow the entity constructor: the key fields, the file fields,
                // progress, isNew, then status, operator ID, avatar URL and operator name.
                OperatorImageMessageEntity chatImageMessageUserEntity = new OperatorImageMessageEntity(element, id, dialogId, slaveId,
                        fileUrl, fileName, fileSize, sendAt, progress, isNew, statusOf, status,
                        avatarUrl, operatorName);

                _result.add(chatImageMessageUserEntity);
            }

            return _result;

        } finally {
            // Closing here runs on both the normal return and any exception from a column lookup
            // or parse.
            fileMessageEntity.close();
        }
    }

    @Override
    public final void finalize() {
        // The query is released when this object is finalized. call itself leaves the query
        // unreleased.
        this.query.release();
    }

}
