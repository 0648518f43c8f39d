package app.chat;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Maps at most one row into a BotTextMessageEntity; returns null when the query yields no rows.
 */
public final class BotMessageQuery implements Callable<BotTextMessageEntity> {

    public final f2.u_2 statement;
    public final DialogDao repository;

    public BotMessageQuery(DialogDao repository, f2.u_2 statement) {
        this.repository = repository;
        this.statement = statement;
    }

    @Override
    public final BotTextMessageEntity call() {
        // The cursor and statement are both released in the finally, after every call, even when
        // reading throws.
        Cursor cursor = h2.b_2.c(this.repository.database, this.statement, false, null);

        BotTextMessageEntity messageEntity;
        try {
            // The column is named index and is read with getInt into the entity's first argument.
            int indexIndex = h2.a_2.d(cursor, "index");
            int userKeyIndex = h2.a_2.d(cursor, "user_key");
            int payloadIdIndex = h2.a_2.d(cursor, "payload_id");
            int slaveIdIndex = h2.a_2.d(cursor, "slave_id");
            int dialogIdIndex = h2.a_2.d(cursor, "dialog_id");
            int textIndex = h2.a_2.d(cursor, "text");
            int sendAtIndex = h2.a_2.d(cursor, "send_at");
            int isNewIndex = h2.a_2.d(cursor, "is_new");
            int statusIndex = h2.a_2.d(cursor, "status");
            int botIdIndex = h2.a_2.d(cursor, "bot_id");
            int avatarUrlIndex = h2.a_2.d(cursor, "avatar_url");
            int botNameIndex = h2.a_2.d(cursor, "bot_name");

            // Only the first row is read; any further rows are ignored.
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
                // dialog_id, bot_id, avatar_url and bot_name may be null; other columns are read
                // without a check.
                if (cursor.isNull(dialogIdIndex)) {
                    dialogId = null;
                } else {
                    dialogId = cursor.getString(dialogIdIndex);
                }

                text = cursor.getString(textIndex);
                sendAt = cursor.getLong(sendAtIndex);
                // Any nonzero is_new value counts as true.
                isNew = cursor.getInt(isNewIndex) != 0;
                String statusString = cursor.getString(statusIndex);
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
            cursor.close();
            this.statement.release();
        }
        return messageEntity;
    }

}
