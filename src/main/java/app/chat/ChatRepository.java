/*
 * Room-backed chat storage. The constructor builds the insert, update and delete helpers against
 * one database. loadMessages, saveMessage and updateMessage delegate to ChatQueries inside
 * withTransaction, while getSurvey and observeSurveys build bound survey queries and run them
 * through CoroutinesRoom. fillAnswerOptions loads answer_option rows into a map keyed by survey
 * id. parseMessageStatus and parseSurveyType turn stored names back into enum values.
 */
package app.chat;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

public final class ChatRepository
        implements ChatRenderer {

    public final RoomDatabase database;
    public final RepositoryCommonMessageInsertAdapter answerInsertAdapter;
    public final AnswerOptionInsertAdapter clientImageQuery;
    public final SurveyUpdateAdapter surveyInsertAdapter;
    public final CommonMessageInserter operatorMessageAdapter;
    public final SurveyInsertAdapter messageInsertAdapter;
    public final DeleteSurveyQuery textQuery;
    public final DeleteAnswerOptionsStatement operatorFileQuery;

    public ChatRepository(final RoomDatabase database) {
        super();
        this.database = database;
        // Four helpers receive this repository as well as the database; the other three get only
        // the database.
        this.messageInsertAdapter = new SurveyInsertAdapter(this, database);
        this.answerInsertAdapter = new RepositoryCommonMessageInsertAdapter(this, database);
        this.clientImageQuery = new AnswerOptionInsertAdapter(database);
        this.surveyInsertAdapter = new SurveyUpdateAdapter(this, database);
        this.operatorMessageAdapter = new CommonMessageInserter(this, database);
        this.textQuery = new DeleteSurveyQuery(database);
        this.operatorFileQuery = new DeleteAnswerOptionsStatement(database);
    }

    /**
     * The stored name must match exactly: "PENDING" gives PENDING, while "pending" throws
     * IllegalArgumentException with the value appended to the message.
     */
    public static MessageStatus parseMessageStatus(String s) {
        // A null input throws NullPointerException here, before the switch.
        s.getClass();
        switch (s) {
            case "DELIVERED":
                return MessageStatus.DELIVERED;
            case "PENDING":
                return MessageStatus.PENDING;
            case "RETRYING":
                return MessageStatus.RETRYING;
            case "NOT_DELIVERED":
                return MessageStatus.NOT_DELIVERED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(s));
        }
    }

    /**
     * Survey kinds follow the same exact-match rule: only FCR, NPS and MESSAGE are accepted, and
     * anything else throws.
     */
    public static QuestionKind parseSurveyType(String s) {
        s.getClass();
        switch (s) {
            case "FCR":
                return QuestionKind.FCR;
            case "NPS":
                return QuestionKind.NPS;
            case "MESSAGE":
                return QuestionKind.MESSAGE;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(s));
        }
    }

    /**
     * Fills lists that are already in the map. Keys are survey ids, and each value is an ArrayList
     * that receives one SurveyAnswerRequest per matching answer_option row. Keys with no rows keep
     * their lists unchanged.
     */
    public final void fillAnswerOptions(ArrayMap map) {
        final Set keySet = map.keySet();
        // An empty map runs no query.
        if (keySet.isEmpty()) {
            return;
        }
        // Room limits bound variables per query, so large key sets are fetched in batches
        if (map.size() > 999) {
            // recursiveFetchArrayMap splits the map into smaller maps and calls back into this
            // method for each, so every nested call stays under the limit and takes the SQL path
            // below.
            RelationUtil.recursiveFetchArrayMap(map, true, it -> {
                this.fillAnswerOptions(it);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("SELECT `id`,`survey_id`,`user_key`,`slave_id`,`answer_number`,`description` FROM `answer_option` WHERE `survey_id` IN (");
        final int size = keySet.size();
        // One placeholder is added per key, so three survey ids give "IN (?,?,?)", and the query
        // is acquired with that many bind slots.
        StringUtil.appendPlaceholders(stringBuilder, size);
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(stringBuilder.append(")").toString(), size);
        // Bind indexes start at 1 and follow the key set's iteration order, one per placeholder.
        int i = 1;
        for (String next : (Set<String>) keySet) {
            query.bindString(i, next);
            i++;
        }
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // getColumnIndex returns -1 instead of throwing, so a result without survey_id leaves
            // every list untouched.
            final int index = CursorUtil.getColumnIndex(cursor, "survey_id");
            if (index == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Each row is matched to its list by survey id; a row whose id is not a key in the
                // map is skipped.
                final ArrayList list = (ArrayList) map.get(cursor.getString(index));
                if (list != null) {
                    // Columns are read by position in SELECT order: id (nullable), survey_id,
                    // user_key, slave_id, answer_number, description.
                    final Long id = cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
                    final String s = cursor.getString(1);
                    final String string = cursor.getString(2);
                    final String string2 = cursor.getString(3);
                    final String string3 = cursor.getString(4);
                    final String string4 = cursor.getString(5);
                    list.add(new SurveyAnswerRequest(id, s, string, string2, string3, string4));
                }
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public final Object loadMessages(final String str, final String str2, final Continuation continuation) {
        // withTransaction runs the ChatQueries load inside one database transaction and suspends
        // the caller until it completes.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, continuation2 -> ChatQueries.INSTANCE.loadMessages(this, str, str2, continuation2), continuation);
    }

    @Override
    public final Object saveMessage(final SurveyWithAnswers SurveyWithAnswers, final CommonMessageEntity CommonMessageEntity, final Continuation continuation) {
        // Saving the survey with its answers and the common message happens in one transaction, so
        // both are committed or rolled back together.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, continuation2 -> ChatQueries.INSTANCE.saveMessage(this, SurveyWithAnswers, CommonMessageEntity, continuation2), continuation);
    }

    @Override
    public final Object updateMessage(final SurveyEntity SurveyEntity, final CommonMessageEntity CommonMessageEntity, final Continuation continuation) {
        // The survey and common-message updates are likewise committed or rolled back together.
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, continuation2 -> ChatQueries.INSTANCE.updateMessage(this, SurveyEntity, CommonMessageEntity, continuation2), continuation);
    }

    @Override
    public final Object getSurvey(String userKey, String surveyId, String slaveId, Continuation continuation) {
        // All three keys are bound by position; a survey matches only when user key, id and slave
        // id are all equal.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM survey WHERE user_key = ? AND id = ? AND slave_id = ?", 3);
        statement.bindString(1, userKey);
        statement.bindString(2, surveyId);
        statement.bindString(3, slaveId);
        // The cancellation signal lets Room cancel the running query when the calling coroutine is
        // cancelled; true runs the query inside a transaction.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, true, signal, new SurveyWithQuestionsCallable(this, statement), continuation);
    }

    @Override
    public final Flow<List<SurveyWithAnswers>> observeSurveys(String userKey, String slaveId) {
        // Surveys are returned in send_at order.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM survey WHERE user_key = ? AND slave_id = ? ORDER BY send_at", 2);
        statement.bindString(1, userKey);
        statement.bindString(2, slaveId);
        // The flow runs QuestionListLoader again whenever either answer_option or survey changes,
        // so editing an answer option also emits a fresh list.
        return CoroutinesRoom.createFlow(database, true, new String[]{"answer_option", "survey"}, new QuestionListLoader(this, statement));
    }
}
