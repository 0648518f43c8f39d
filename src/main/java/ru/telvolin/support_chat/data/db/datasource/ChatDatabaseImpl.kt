package ru.telvolin.support_chat.data.db.datasource

import app.chat.ServiceLocator2
import androidx.room.RoomDatabase

/**
 * Abstract: joins RoomDatabase with the ServiceLocator2 contract and is never instantiated directly.
 */
internal abstract class ChatDatabaseImpl : RoomDatabase(), ServiceLocator2
