package ru.telvolin.support_chat.data.db.datasource

import chat.ChatDatabase
import f2.r_2

/**
 * Abstract: joins r_2 with the ChatDatabase contract and is never instantiated directly.
 */
internal abstract class ChatDatabaseImpl : r_2(), ChatDatabase
