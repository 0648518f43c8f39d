/*
 * Single shared ChatSettings implementation that adds no members of its own.
 */
package app.chat;

public final class ChatSchemaCallbackInstance implements ChatSettings {

    public static final ChatSchemaCallbackInstance INSTANCE = new ChatSchemaCallbackInstance();
}
