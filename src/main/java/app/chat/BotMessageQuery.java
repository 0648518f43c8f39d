/*
 * Reads the first row of a prepared Room query into a BotTextMessageEntity, or gives null when the
 * query returns no rows. DialogDao supplies the database to query and the status conversion. The
 * query arrives with its arguments already bound. call runs synchronously on the calling thread,
 * so it is handed to an executor or coroutine runner. The statement is released at the end of
 * call, so the query object must not be run again afterwards.
 */
package app.chat;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class BotMessageQuery implements Callable<BotTextMessageEntity> {

    /**
     * Bound query owned by this task; call returns it to Room's pool, so the caller must not
     * release or reuse it.
     */
    public final RoomSQLiteQuery statement;
    /**
     * Gives the RoomDatabase the query runs against.
     */
    public final DialogDao repository;

    public BotMessageQuery(DialogDao repository, RoomSQLiteQuery statement) {
        this.repository = repository;
        this.statement = statement;
    }

    @Override
    public final BotTextMessageEntity call() {
        // The query runs without a cancellation signal, and the false flag keeps the cursor from
        // being copied into memory first.
        Cursor cursor = DBUtil.query(this.repository.database, this.statement, false, null);

        BotTextMessageEntity messageEntity;
        try {
            // All twelve column positions are resolved by name before any value is read. If the
            // result lacks any of these columns, getColumnIndexOrThrow throws instead of building
            // a partial entity.
            int indexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "index");
            int userKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_key");
            int payloadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payload_id");
            int slaveIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slave_id");
            int dialogIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dialog_id");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int sendAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "send_at");
            int isNewIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int botIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bot_id");
            int avatarUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url");
            int botNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bot_name");

            // Only the first row is used and any further rows are ignored; an empty result leaves
            // messageEntity null.
            if (cursor.moveToFirst()) {

                String userKey;
                String payloadId;
                String slaveId;
                String dialogId;
                String text;
                long sendAt;
                boolean isNew;
                MessageStatus status;
                String botId;
                String avatarUrl;
                String botName;

                int unique = cursor.getInt(indexIndex);
                userKey = cursor.getString(userKeyIndex);
                payloadId = cursor.getString(payloadIdIndex);
                slaveId = cursor.getString(slaveIdIndex);
                // dialog_id, bot_id, avatar_url and bot_name are checked with isNull so SQL NULL
                // becomes Java null; the other text columns are read directly.
                if (cursor.isNull(dialogIdIndex)) {
                    dialogId = null;
                } else {
                    dialogId = cursor.getString(dialogIdIndex);
                }

                text = cursor.getString(textIndex);
                sendAt = cursor.getLong(sendAtIndex);
                // SQLite has no boolean type, so any non-zero integer, not only 1, reads as true.
                isNew = cursor.getInt(isNewIndex) != 0;
                String statusString = cursor.getString(statusIndex);
                // Status is stored as text and turned into MessageStatus by
                // DialogDao.statusFromString.
                status = DialogDao.statusFromString(statusString);
                if (cursor.isNull(botIdIndex)) {
                    botId = null;
                } else {
                    botId = cursor.getString(botIdIndex);
                }

                if (cursor.isNull(avatarUrlIndex)) {
                    avatarUrl = null;
                } else {
                    avatarUrl = cursor.getString(avatarUrlIndex);
                }

                if (cursor.isNull(botNameIndex)) {
                    botName = null;
                } else {
                    botName = cursor.getString(botNameIndex);
                }

                messageEntity = new BotTextMessageEntity(unique, userKey, payloadId, slaveId, dialogId, text, sendAt, isNew, status, botId, avatarUrl, botName);
            } else {
                messageEntity = null;
            }
        } finally {
            // Runs even when a column lookup or the status conversion throws, so the cursor is
            // closed and the pooled query goes back to Room.
            cursor.close();
            this.statement.release();
        }
        return messageEntity;
    }

}
