package app.chat

/** The common type of the chat screens' events and results (picked files, texts, no-op events). */
interface ChatSettings
