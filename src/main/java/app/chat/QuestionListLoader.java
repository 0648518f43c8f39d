/*
 * Loads survey rows with their answer options inside one transaction and returns a list of
 * SurveyWithAnswers in cursor order. call reads the cursor twice. The first pass records each
 * distinct id as a key with an empty list, and dao.fillAnswerOptions then works on that map. The
 * second pass builds each SurveyEntity and pairs it with the list stored under its id. Both passes
 * and the option fill run under the same transaction. The query is released only in finalize.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QuestionListLoader implements Callable {

    public final ChatRepository dao;

    public final RoomSQLiteQuery query;

    public QuestionListLoader(ChatRepository chatRepository, RoomSQLiteQuery statement) {
        this.dao = chatRepository;
        this.query = statement;
    }

    @Override
    public final void finalize() {
        // The query is released only when this loader is finalized, not at the end of call.
        this.query.release();
    }

    @Override
    public final Object call() {
        RoomDatabase db;
        ChatRepository __db;
        String cursor2;
        String cursor4;
        String cursor5;
        String statusOf;
        db = this.dao.database;
        // The transaction begins before the query, so the survey read and fillAnswerOptions share
        // it. endTransaction in the outer finally always runs.
        db.beginTransaction();
        try {
            db = this.dao.database;
            Cursor _cursorIndexOfUserKey = DBUtil.query(db, this.query, true, null);

            try {
                Cursor _cursorIndexOfUserKey2 = _cursorIndexOfUserKey;
                int _cursorIndexOfUserKey3 = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey2, "user_key");
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey2, "id");
                int _cursorIndexOfSlaveId2 = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey2, "slave_id");
                int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey2, "question_type");
                int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey2, "question");
                // From here the index variable names differ from the columns they hold. date_end,
                // question_number and question_quantity feed the variables named for text to send,
                // sender name and avatar URL.
                int _cursorIndexOfTextToSend = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey2, "date_end");
                int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey2, "question_number");
                int _cursorIndexOfSenderAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey2, "question_quantity");
                int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey2, "send_at");
                int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey2, "is_new");
                int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursorIndexOfUserKey2, "status");
                // Maps each survey id to its answer list. Because an entry is put only when
                // absent, duplicate ids share a single list.
                androidx.collection.ArrayMap _collectionChatGptAnswerOption = new androidx.collection.ArrayMap();
                while (_cursorIndexOfUserKey2.moveToNext()) {
                    String element = _cursorIndexOfUserKey2.getString(_cursorIndexOfId);
                    if (!_collectionChatGptAnswerOption.containsKey(element)) {
                        _collectionChatGptAnswerOption.put(element, new ArrayList());
                    }
                }
                // Rewinds to before the first row so the second loop's moveToNext starts again at
                // row 0. Without it, the second loop would add nothing.
                _cursorIndexOfUserKey2.moveToPosition(-1);

                // Called once, with every collected id as a key. Each survey later picks up the
                // list under its id, so whatever this call places in those lists is what the
                // result carries.
                dao.fillAnswerOptions(
                        _collectionChatGptAnswerOption
                );

                ArrayList<SurveyWithAnswers> _awaitResult = new ArrayList<>(_cursorIndexOfUserKey2.getCount());


                while (_cursorIndexOfUserKey2.moveToNext()) {
                    String element = _cursorIndexOfUserKey2.getString(_cursorIndexOfUserKey3);
                    String sId = _cursorIndexOfUserKey2.getString(_cursorIndexOfId);
                    cursor4 = _cursorIndexOfUserKey2.getString(_cursorIndexOfSlaveId2);
                    __db = this.dao;
                    cursor5 = _cursorIndexOfUserKey2.getString(_cursorIndexOfType);
                    __db.getClass();


                    QuestionKind _tmpSenderOfMessagesOperatorType = ChatRepository.parseSurveyType(cursor5);
                    String _tmpTextToShow = _cursorIndexOfUserKey2.getString(_cursorIndexOfText);
                    String _tmpTextToSend = _cursorIndexOfUserKey2.getString(_cursorIndexOfTextToSend);

                    Integer _tmpSenderName;
                    // question_number and question_quantity are nullable and become null Integers;
                    // otherwise the int is boxed.
                    if (_cursorIndexOfUserKey2.isNull(_cursorIndexOfSenderName)) {
                        _tmpSenderName = null;
                    } else {
                        _tmpSenderName = Integer.valueOf(_cursorIndexOfUserKey2.getInt(_cursorIndexOfSenderName));
                    }

                    Integer _tmpSenderAvatarUrl;
                    if (_cursorIndexOfUserKey2.isNull(_cursorIndexOfSenderAvatarUrl)) {
                        _tmpSenderAvatarUrl = null;
                    } else {
                        _tmpSenderAvatarUrl = Integer.valueOf(_cursorIndexOfUserKey2.getInt(_cursorIndexOfSenderAvatarUrl));
                    }

                    long _tmpIsBotMessage = _cursorIndexOfUserKey2.getLong(_cursorIndexOfSendAt);
                    // is_new counts as true for any nonzero integer.
                    boolean _tmpIsBot = _cursorIndexOfUserKey2.getInt(_cursorIndexOfIsNew) != 0;
                    __db = this.dao;
                    statusOf = _cursorIndexOfUserKey2.getString(_cursorIndexOfStatus);
                    __db.getClass();

                    MessageStatus toSenderType = ChatRepository.parseMessageStatus(statusOf);
                    SurveyEntity messageEntity = new SurveyEntity(element, sId, cursor4, _tmpSenderOfMessagesOperatorType,
                            _tmpTextToShow, _tmpTextToSend, _tmpSenderName,
                            _tmpSenderAvatarUrl, _tmpIsBotMessage, _tmpIsBot, toSenderType);

                    // The id is read again for the map lookup. Every id was put in the first pass,
                    // so get always finds a list. For example, two rows with id "7" both receive
                    // the same list object.
                    cursor2 = _cursorIndexOfUserKey2.getString(_cursorIndexOfId);

                    ArrayList answers =

                            (ArrayList) _collectionChatGptAnswerOption.get(
                                    cursor2
                            );
                    SurveyWithAnswers relation = new SurveyWithAnswers(messageEntity, answers);

                    _awaitResult.add(relation);

                }
                db = this.dao.database;
                // Success is marked only after both passes and the option fill finish. A throw
                // before this point leaves endTransaction to roll back.
                db.setTransactionSuccessful();

                return _awaitResult;

            } finally {
                // The cursor closes before the outer finally ends the transaction.
                _cursorIndexOfUserKey.close();
            }
        } finally {
            db = this.dao.database;
            db.endTransaction();

        }
    }
}
