/*
 * Keeps one text draft in a private SharedPreferences file under a key computed on first use.
 * Writes go through apply, so they are queued rather than written synchronously.
 */
package app.chat

import android.content.Context
import android.content.SharedPreferences
import app.identity.Guid

internal class DraftStorage(
    context: Context,
    userId: Guid,
    dateTimeHelper: DateFormatter,
) : DraftStore {
    val userKey: String = userId.guid
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    internal val preferences: SharedPreferences = context.getSharedPreferences("SUPPORT_CHAT_SPREF", 0)

    init {
        lazy(ChatLastDateKey(this))
    }

    /**
     * Computed once, on the first save, clear or read, then reused.
     */
    internal val draftKey: Lazy<String> = lazy(ChatDraftKeyProvider(this))

    override fun clearDraft() {
        preferences.edit().remove(draftKey.value).apply()
    }

    override fun saveDraft(draft: String) {
        preferences.edit().putString(draftKey.value, draft).apply()
    }

    /**
     * Null when nothing has been saved or after clearDraft.
     */
    override fun getDraft(): String? = preferences.getString(draftKey.value, null)
}
