/*
 * Loads one survey and its answer list within a single transaction. The cursor is walked twice.
 * The first pass maps each distinct survey id to an empty list, and the map is then handed to
 * fillAnswerOptions. The second pass reads the first row into a SurveyEntity and pairs it with the
 * list for its id. It returns null when the query has no rows, and the cursor and query are freed
 * before the transaction ends.
 */
package app.chat;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SurveyWithQuestionsCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final ChatRepository repository;

    public SurveyWithQuestionsCallable(ChatRepository surveyDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.repository = surveyDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        SurveyWithAnswers surveyWithAnswers;
        // The transaction holds the survey query and whatever fillAnswerOptions reads together, so
        // both run against the same database state.
        this.repository.database.beginTransaction();
        try {
            // true allows Room to hand back an in-memory copy of the cursor; null passes no
            // cancellation signal.
            Cursor c = DBUtil.query(this.repository.database, this.query, true, null);
            try {
                int userKeyCol = CursorUtil.getColumnIndexOrThrow(c, "user_key");
                int idCol = CursorUtil.getColumnIndexOrThrow(c, "id");
                int slaveIdCol = CursorUtil.getColumnIndexOrThrow(c, "slave_id");
                int questionTypeCol = CursorUtil.getColumnIndexOrThrow(c, "question_type");
                int questionCol = CursorUtil.getColumnIndexOrThrow(c, "question");
                int dateEndCol = CursorUtil.getColumnIndexOrThrow(c, "date_end");
                int questionNumberCol = CursorUtil.getColumnIndexOrThrow(c, "question_number");
                int questionQuantityCol = CursorUtil.getColumnIndexOrThrow(c, "question_quantity");
                int sendAtCol = CursorUtil.getColumnIndexOrThrow(c, "send_at");
                int isNewCol = CursorUtil.getColumnIndexOrThrow(c, "is_new");
                int statusCol = CursorUtil.getColumnIndexOrThrow(c, "status");
                // Keys are survey ids, each mapped to one list created empty here. Example: rows
                // with ids a, a, b give the two keys a and b, each with an empty list.
                ArrayMap answersById = new ArrayMap<>();
                while (c.moveToNext()) {
                    String tmpKey = c.getString(idCol);
                    if (!answersById.containsKey(tmpKey)) {
                        answersById.put(tmpKey, new ArrayList());
                    }
                }
                // Rewinds to before the first row once the key pass is done.
                c.moveToPosition(-1);
                // Runs after every id has been collected and before the row is built, because the
                // list attached to the result is taken from this map.
                this.repository.fillAnswerOptions(answersById);
                SurveyWithAnswers result = null;
                // Only the first row becomes the result; any further rows only added keys to the
                // map.
                if (c.moveToFirst()) {
                    String tmpUserKey = c.getString(userKeyCol);
                    String tmpId = c.getString(idCol);
                    String tmpSlaveId = c.getString(slaveIdCol);
                    ChatRepository surveyDao = this.repository;
                    String tmpQuestionType = c.getString(questionTypeCol);
                    surveyDao.getClass();
                    // Question type and status are stored as text and converted through the DAO's
                    // static parsers.
                    QuestionKind tmpQuestionType2 = ChatRepository.parseSurveyType(tmpQuestionType);
                    String tmpQuestion = c.getString(questionCol);
                    String tmpDateEnd = c.getString(dateEndCol);
                    // question_number and question_quantity may be null and are kept as null
                    // Integer values rather than 0.
                    Integer tmpQuestionNumber = c.isNull(questionNumberCol) ? null : Integer.valueOf(c.getInt(questionNumberCol));
                    Integer tmpQuestionQuantity = c.isNull(questionQuantityCol) ? null : Integer.valueOf(c.getInt(questionQuantityCol));
                    long tmpSendAt = c.getLong(sendAtCol);
                    // Any non-zero is_new value reads as true.
                    boolean tmpIsNew = c.getInt(isNewCol) != 0;
                    ChatRepository surveyDao2 = this.repository;
                    String tmpStatus = c.getString(statusCol);
                    surveyDao2.getClass();
                    MessageStatus tmpStatus2 = ChatRepository.parseMessageStatus(tmpStatus);
                    SurveyEntity tmpSurvey = new SurveyEntity(tmpUserKey, tmpId, tmpSlaveId, tmpQuestionType2, tmpQuestion, tmpDateEnd, tmpQuestionNumber, tmpQuestionQuantity, tmpSendAt, tmpIsNew, tmpStatus2);
                    String key = c.getString(idCol);
                    // This id was put into the map as a key during the first pass.
                    ArrayList arrayList = (ArrayList) answersById.get(key);
                    result = new SurveyWithAnswers(tmpSurvey, arrayList);
                }
                surveyWithAnswers = result;
                // Reached only when reading succeeded; on an exception endTransaction rolls back
                // instead.
                this.repository.database.setTransactionSuccessful();
                return surveyWithAnswers;
            } finally {
                // The cursor is closed and the query released inside the transaction, before
                // endTransaction runs.
                c.close();
                this.query.release();
            }
        } finally {
            this.repository.database.endTransaction();
        }
    }
}
