package app.chat;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps every row to an OperatorImageMessageEntity in cursor order. No rows gives an empty list,
 * never null. No r(), R() or v() calls wrap this read.
 */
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
        // The cursor is closed in the finally below even if a row fails to map. The query is not
        // released here.
        Cursor fileMessageEntity = DBUtil.query(this.dao.database, this.query, false, null);

        try {
            int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow((Cursor) fileMessageEntity, "user_key");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow((Cursor) fileMessageEntity, "id");
            int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow((Cursor) fileMessageEntity, "dialog_id");
            int _cursorIndexOfSlaveId = CursorUtil.getColumnIndexOrThrow((Cursor) fileMessageEntity, "slave_id");
            int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow((Cursor) fileMessageEntity, "file_url");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow((Cursor) fileMessageEntity, "file_name");
            int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow((Cursor) fileMessageEntity, "file_size_in_bytes");
            int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow((Cursor) fileMessageEntity, "send_at");
            int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow((Cursor) fileMessageEntity, "progress");
            int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow((Cursor) fileMessageEntity, "is_new");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow((Cursor) fileMessageEntity, "status");
            int _cursorIndexOfOperatorId = CursorUtil.getColumnIndexOrThrow((Cursor) fileMessageEntity, "operator_id");
            int _cursorIndexOfOperatorAvatarUrl = CursorUtil.getColumnIndexOrThrow((Cursor) fileMessageEntity, "avatar_url");
            int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow((Cursor) fileMessageEntity, "operator_name");
            ArrayList<OperatorImageMessageEntity> _result = new ArrayList<>(((Cursor) fileMessageEntity).getCount());
            while (((Cursor) fileMessageEntity).moveToNext()) {
                String avatarUrl;
                String element = ((Cursor) fileMessageEntity).getString(_cursorIndexOfUserKey);
                String id = ((Cursor) fileMessageEntity).getString(_cursorIndexOfId);

                // dialog_id, file_url, operator_id, avatar_url and operator_name are the only
                // columns checked for NULL. The rest are read directly as always set.
                if (((Cursor) fileMessageEntity).isNull(_cursorIndexOfDialogId)) {
                    dialogId = null;
                } else {
                    dialogId = ((Cursor) fileMessageEntity).getString(_cursorIndexOfDialogId);
                }

                String slaveId = ((Cursor) fileMessageEntity).getString(_cursorIndexOfSlaveId);

                if (((Cursor) fileMessageEntity).isNull(_cursorIndexOfFileUrl)) {
                    fileUrl = null;
                } else {
                    fileUrl = ((Cursor) fileMessageEntity).getString(_cursorIndexOfFileUrl);
                }

                String fileName = ((Cursor) fileMessageEntity).getString(_cursorIndexOfFileName);
                long fileSize = ((Cursor) fileMessageEntity).getLong(_cursorIndexOfFileSize);
                sendAt = ((Cursor) fileMessageEntity).getLong(_cursorIndexOfSendAt);
                int progress = ((Cursor) fileMessageEntity).getInt(_cursorIndexOfProgress);
                boolean isNew = ((Cursor) fileMessageEntity).getInt(_cursorIndexOfIsNew) != 0;

                String messageStatus = ((Cursor) fileMessageEntity).getString(_cursorIndexOfStatus);

                this.dao.getClass();

                // The delivery status is parsed from its stored text by ChatStorageImpl.
                MessageStatus statusOf = ChatStorageImpl.parseDeliveryStatus(messageStatus);

                if (((Cursor) fileMessageEntity).isNull(_cursorIndexOfOperatorId)) {
                    status = null;
                } else {
                    // Despite its name, this local holds operator_id. It is passed twelfth, right
                    // after the parsed delivery status.
                    status = ((Cursor) fileMessageEntity).getString(_cursorIndexOfOperatorId);
                }

                if (((Cursor) fileMessageEntity).isNull(_cursorIndexOfOperatorAvatarUrl)) {
                    avatarUrl = null;
                } else {
                    avatarUrl = ((Cursor) fileMessageEntity).getString(_cursorIndexOfOperatorAvatarUrl);
                }

                if (((Cursor) fileMessageEntity).isNull(_cursorIndexOfOperatorName)) {
                    operatorName = null;
                } else {
                    operatorName = ((Cursor) fileMessageEntity).getString(_cursorIndexOfOperatorName);
                }

                OperatorImageMessageEntity chatImageMessageUserEntity = new OperatorImageMessageEntity(element, id, dialogId, slaveId,
                        fileUrl, fileName, fileSize, sendAt, progress, isNew, statusOf, status,
                        avatarUrl, operatorName);

                _result.add(chatImageMessageUserEntity);
            }

            return _result;

        } finally {
            ((Cursor) fileMessageEntity).close();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }

}
