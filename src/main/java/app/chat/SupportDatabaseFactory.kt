package app.chat

import android.content.Context
import androidx.room.Room
import ru.telvolin.support_chat.data.db.datasource.ChatDatabaseImpl

object SupportDatabaseFactory : () -> ChatDatabaseDelegate {

    override fun invoke(): ChatDatabaseDelegate {
        // Each call starts a new builder over the file chat.db, then wraps the result.
        val chatDatabase = Room.databaseBuilder(
            ChatDefaults.SERVICE_LOCATOR.resolve(Context::class),
            ChatDatabaseImpl::class.java,
            "chat.db"
        ).fallbackToDestructiveMigration().build()
        return ChatDatabaseDelegate(chatDatabase)
    }
}
