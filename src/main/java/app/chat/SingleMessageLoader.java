package app.chat;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Returns the first row as a ClientTextMessageEntity, or null if there are none; later rows are
 * ignored.
 */
public final class SingleMessageLoader implements Callable {

    public final MessageDao4 dao;

    public final f2.u_2 query;
    
    public SingleMessageLoader(MessageDao4 messageDao4, f2.u_2 statement) {
        this.dao = messageDao4;
        this.query = statement;
    }

    @Override
    public final Object call() {
        f2.r_2 __db = this.dao.database;
        f2.u_2 _statement = this.query;

        Cursor cursor = h2.b_2.c(__db, _statement, false, null);

        try {
            int cUserKey = h2.a_2.d(cursor, "user_key");
            int cId = h2.a_2.d(cursor, "id");
            int cSlaveId = h2.a_2.d(cursor, "slave_id");
            int cDialogId = h2.a_2.d(cursor, "dialog_id");
            int cText = h2.a_2.d(cursor, "text");
            int cSendAt = h2.a_2.d(cursor, "send_at");
            int cStatus = h2.a_2.d(cursor, "status");
            int cIsNew = h2.a_2.d(cursor, "is_new");
            ClientTextMessageEntity resultEntity = null;

            if (cursor.moveToFirst()) {
                String _tmpUserKey = cursor.getString(cUserKey);
                String _tmpId = cursor.getString(cId);
                String _tmpSlaveId = cursor.getString(cSlaveId);
                String _tmpDialogId = cursor.isNull(cDialogId) ? null : cursor.getString(cDialogId);
                String st;

                // text may be NULL here, unlike in TextMessageListLoader, so the entity can carry
                // a null text.
                if (cursor.isNull(cText)) {
                    st = null;
                } else {
                    st = cursor.getString(cText);
                }

                String _tmpText = st;
                long _tmpSendAt = cursor.getLong(cSendAt);

                MessageStatus _tmpStatus;

                String txtSend = cursor.getString(cStatus);

                this.dao.getClass();

                _tmpStatus = MessageDao4.deliveryStatusOf(txtSend);

                boolean _tmpIsNew;


                _tmpIsNew = cursor.getInt(cIsNew) != 0;

                resultEntity = new ClientTextMessageEntity(_tmpUserKey, _tmpId, _tmpSlaveId, _tmpDialogId, _tmpText, _tmpSendAt, _tmpStatus, _tmpIsNew);


            }

            return resultEntity;

        } finally {

            // Both steps run in finally, so the query is released after the first call even when
            // mapping throws.
            cursor.close();
            query.release();
        }


    }
}
