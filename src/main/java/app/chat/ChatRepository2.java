/*
 * Declares the chat data operations: observing dialogs, surveys, unread state and messages as
 * flows, sending and loading messages and history, moving files and logs, and controlling the
 * session and dialog. Every method with a trailing Continuation is a Kotlin suspend function as
 * seen from Java, returning either its result or the coroutine-suspended marker.
 */
package app.chat;

import java.io.File;

import app.chat.model.ChatSettingsDto;
import app.chat.model.FileMessageDto;
import app.chat.model.MessageDto;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public interface ChatRepository2 {
    /**
     * A StateFlow always holds a current value, so a new collector receives the latest state at
     * once.
     */
    StateFlow observeDialogs();

    Object uploadFile(FileMessage message, File file, Continuation continuation);

    Object downloadFile(FileMessage message, File file, Continuation continuation);

    void clearAll();

    Unit deleteDialog(ConnectionState2 connectionState);

    void clearHistory();

    Object uploadImage(FileMessageEntity message, File file, Continuation continuation);

    void closeSession();

    Object sendMessage(ChatItem item, Continuation continuation);

    void disconnect();

    Unit updateStatus(ChatStatus status);

    void startSession();

    void stopSession();

    StateFlow observeSurveys();

    Object insertDialog(ExportFiles files, Continuation continuation);

    StateFlow observeUnread();

    /**
     * Unlike the observe methods above, this returns a plain Flow, which need not hold a current
     * value.
     */
    Flow observeMessages(ChatSettingsDto dto);

    Object sendLogs(ImageMessage2 message2, File file, Continuation continuation);

    Object downloadLogs(ImageMessage2 message2, File file, Continuation continuation);

    Object loadHistory(MessageDto messageDto, Continuation continuation);

    Object sendSurveyFile(ImageItem item, File file, Continuation continuation);

    Unit markRead(FileMessageDto fileMessageDto);
}
