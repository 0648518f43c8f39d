/*
 * Turns chat broadcasts into events on the registrar's shared flow. Each known intent action is
 * read into one event object and emitted without suspending. Extras that are absent fall back to
 * fixed defaults. Intents with no action or an unknown action are ignored.
 */
package app.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ChatEventReceiver extends BroadcastReceiver {
        public final MessageEventReceiverRegistrar registrar;

        public ChatEventReceiver(MessageEventReceiverRegistrar registrar) {
            this.registrar = registrar;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action;
            // A null intent is treated like one without an action, so nothing is emitted.
            if (intent != null) {
                action = intent.getAction();
            } else {
                action = null;
            }

            if (action != null) {
                switch (action) {
                    case "ru.telvolin.chat_app.close_chat_event_action":
                        // tryEmit never suspends. If the flow cannot take the value at once it
                        // returns false, and that result is not checked here.
                        this.registrar.events.tryEmit(EmptyConfig.INSTANCE);
                        return;
                    case "ru.telvolin.chat_app.settings_event_action":
                        kotlinx.coroutines.flow.MutableSharedFlow settingsEvents = this.registrar.events;
                        // Appeals default to enabled when the extra is absent, while every error
                        // flag defaults to false.
                        boolean appealEnabled = intent.getBooleanExtra("is_appeal_enable", true);
                        boolean appealsError = intent.getBooleanExtra("is_appeals_error", false);
                        boolean errorMessage = intent.getBooleanExtra("is_error_message", false);
                        boolean errorDownloadAttachment = intent.getBooleanExtra("is_error_download_attachment", false);
                        boolean errorIdToken = intent.getBooleanExtra("is_error_id_token", false);
                        settingsEvents.tryEmit(new FeatureFlags(appealEnabled, appealsError, errorMessage, errorDownloadAttachment, errorIdToken));
                        return;
                    case "ru.telvolin.chat_app.message_event_action":
                        boolean fromChatBot = intent.getBooleanExtra("from_chat_bot", false);
                        String message = intent.getStringExtra("message");
                        // A broadcast without message text emits nothing; the bot flag defaults to
                        // false.
                        if (message != null) {
                            this.registrar.events.tryEmit(new TextContent(message, fromChatBot));
                        }

                        return;
                    case "ru.telvolin.chat_app.buttons_event_action":
                        // getStringArrayListExtra returns null for an absent extra, so either list
                        // handed to MessagesResult can be null.
                        this.registrar.events.tryEmit(new MessagesResult(intent.getStringArrayListExtra("button_label_key"), intent.getStringArrayListExtra("button_link_key")));
                        return;
                    case "ru.telvolin.chat_app.file_message_event_action":
                        kotlinx.coroutines.flow.MutableSharedFlow fileEvents = this.registrar.events;
                        String fileUrlExtra = intent.getStringExtra("file_url");
                        String fileUrl = fileUrlExtra;
                        // A missing URL or name becomes an empty string and a missing size becomes
                        // 0. The event takes the name before the URL.
                        if (fileUrlExtra == null) {
                            fileUrl = "";
                        }

                        String fileNameExtra = intent.getStringExtra("file_name");
                        String fileName = fileNameExtra;
                        if (fileNameExtra == null) {
                            fileName = "";
                        }

                        long fileSize = intent.getLongExtra("file_size", 0L);
                        fileEvents.tryEmit(new FileDownloadInfo(fileName, fileUrl, fileSize));
                        return;
                    default:
                        return;
                }
            }

        }
}
