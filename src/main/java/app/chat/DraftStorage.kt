package app.chat

import android.content.Context
import android.content.SharedPreferences
import app.identity.Guid

class DraftStorage(
    context: Context,
    userId: Guid,
    dateTimeHelper: ChatDateTimeHelper,
) : DraftStore {
    private val userKey: String = userId.getGuid()
    /**
     * Mode 0 equals Context.MODE_PRIVATE.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("SUPPORT_CHAT_SPREF", 0)

    init {
        lazy(DraftStorageInitializer(this))
    }

    /**
     * Computed once, on the first save or clear, then reused.
     */
    private val draftKey: Lazy<String> = lazy(ChatDraftKeyProvider(this))

    fun clearDraft() {
        // apply() persists asynchronously; readers of these preferences see the change at once.
        preferences.edit().remove(draftKey.value).apply()
    }

    fun saveDraft(draft: String) {
        preferences.edit().putString(draftKey.value, draft).apply()
    }
}
