package app.chat

/** The common type of the chat screens' events and results (picked files, texts, no-op events). */
interface ChatSettings

/** The same event type under the name that the file-open events and the screen's event handler use. */
typealias ChatSchemaCallback = ChatSettings
