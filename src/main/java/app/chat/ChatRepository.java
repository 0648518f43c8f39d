package app.chat;

import android.database.Cursor;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;

import coroutines.Continuation;
import room.Database;
import room.RoomQuery;
import roomutil.CursorColumns;
import roomutil.CursorQuery;
import roomutil.MapBatcher;
import roomutil.QueryBuilder;

/**
 * Data access for surveys, answer options and common messages. Its suspend methods hand the work
 * to ChatQueries, passing this repository.
 */
public final class ChatRepository
        implements ChatRenderer {

    public final Database database;
    public final CommonMessageInsertAdapter answerInsertAdapter;
    public final AnswerOptionInsertAdapter clientImageQuery;
    public final SurveyUpdateAdapter surveyInsertAdapter;
    public final CommonMessageInserter operatorMessageAdapter;
    public final SurveyInsertAdapter messageInsertAdapter;
    public final DeleteSurveyQuery textQuery;
    public final DeleteAnswerOptionsStatement operatorFileQuery;

    public ChatRepository(final Database database) {
        super();
        this.database = database;
        this.messageInsertAdapter = new SurveyInsertAdapter(this, database);
        this.answerInsertAdapter = new CommonMessageInsertAdapter(this, database);
        this.clientImageQuery = new AnswerOptionInsertAdapter(database);
        this.surveyInsertAdapter = new SurveyUpdateAdapter(this, database);
        this.operatorMessageAdapter = new CommonMessageInserter(this, database);
        this.textQuery = new DeleteSurveyQuery(database);
        this.operatorFileQuery = new DeleteAnswerOptionsStatement(database);
    }

    /**
     * Reverses the status names written by the update adapters. A null string fails at getClass,
     * and any unlisted name throws.
     */
    public static MessageStatus parseMessageStatus(String s) {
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
     * A null string fails at getClass. Any name other than FCR, NPS or MESSAGE throws.
     */
    public static SurveyType parseSurveyType(String s) {
        s.getClass();
        switch (s) {
            case "FCR":
                return SurveyType.FCR;
            case "NPS":
                return SurveyType.NPS;
            case "MESSAGE":
                return SurveyType.MESSAGE;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(s));
        }
    }

    /**
     * Fills the ArrayList stored under each survey id with that survey's answer options. Lists
     * whose survey has no options are left unchanged.
     */
    public final void fillAnswerOptions(ArrayMap map) {
        final Set keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Room limits bound variables per query, so large key sets are fetched in batches
        if (map.size() > 999) {
            // Each batch runs through this method again; the single-query path below handles
            // batches of 999 keys or fewer.
            MapBatcher.fetchInBatches(map, true, it -> {
                this.fillAnswerOptions(it);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder stringBuilder = QueryBuilder.newBuilder();
        stringBuilder.append("SELECT `id`,`survey_id`,`user_key`,`slave_id`,`answer_number`,`description` FROM `answer_option` WHERE `survey_id` IN (");
        final int size = keySet.size();
        QueryBuilder.appendPlaceholders(stringBuilder, size);
        // The number of placeholders equals the number of keys, and binding starts at index 1. For
        // example, 3 keys give IN (?,?,?), bound at positions 1 to 3.
        final RoomQuery query = RoomQuery.acquire(stringBuilder.append(")").toString(), size);
        int i = 1;
        for (String next : (Set<String>) keySet) {
            query.bindString(i, next);
            i++;
        }
        final Cursor cursor = CursorQuery.query(this.database, query, false, null);
        try {
            final int index = CursorColumns.indexOf(cursor, "survey_id");
            // Without a survey_id column, rows cannot be matched to a list, so nothing is filled.
            // The finally block still closes the cursor.
            if (index == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Rows whose survey id is not a key in the map are skipped.
                final ArrayList list = (ArrayList) map.get(cursor.getString(index));
                if (list != null) {
                    // Columns are read by position 0 to 5, so the SELECT column order must match
                    // this constructor's argument order.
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

    public final Object loadMessages(final String str, final String str2, final Continuation continuation) {
        return androidx.room.f_2.d(this.database, continuation2 -> ChatQueries.loadMessages(this, str, str2, continuation2), continuation);
    }

    public final Object saveMessage(final SurveyWithAnswers SurveyWithAnswers, final CommonMessageEntity CommonMessageEntity, final Continuation continuation) {
        return androidx.room.f_2.d(this.database, continuation2 -> ChatQueries.saveMessage(this, SurveyWithAnswers, CommonMessageEntity, continuation2), continuation);
    }

    public final Object updateMessage(final SurveyEntity SurveyEntity, final CommonMessageEntity CommonMessageEntity, final Continuation continuation) {
        return androidx.room.f_2.d(this.database, continuation2 -> ChatQueries.updateMessage(this, SurveyEntity, CommonMessageEntity, continuation2), continuation);
    }
}
