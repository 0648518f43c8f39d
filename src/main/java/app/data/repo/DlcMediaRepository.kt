/*
 * Persists a list of DLC media records in SharedPreferences as three string keys per record
 * sharing one random suffix: dlc_media_dlc_id_, dlc_media_dlc_url_ and dlc_media_dlc_path_, each
 * followed by that suffix. saveItems writes records, and getItems rebuilds them by scanning the id
 * keys. findItems filters that scan, and deleteItem removes one record's keys together with the
 * local file its path points to.
 */
package app.data.repo

import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.edit
import app.content.DlcMedia
import app.data.api.ItemStore
import java.io.File
import java.util.UUID

internal class DlcMediaRepository(private val prefs: SharedPreferences) : ItemStore {

    override fun getItems(): List<DlcMedia> {
        val dlcIds = prefs
            .all
            .keys
            .filter { it.startsWith("dlc_media_dlc_id_")  }
            .map { it.removePrefix("dlc_media_dlc_id_") }
            .mapNotNull {
                // A record missing any of its three strings makes requireNotNull throw, and
                // getOrNull drops only that record instead of failing the whole list.
                kotlin.runCatching {
                    DlcMediaEntry(
                        url = requireNotNull(prefs.getString("dlc_media_dlc_url_$it", null)),
                        dlcId = requireNotNull(prefs.getString("dlc_media_dlc_id_$it", null)),
                        path = requireNotNull(prefs.getString("dlc_media_dlc_path_$it", null))
                    )
                }.getOrNull()
            }
        return dlcIds
    }

    override fun deleteItem(dlcId: String) {
        // Only the first record whose stored id equals dlcId is removed. Other records with the
        // same id stay, and an unknown id returns without changes.
        val key = prefs.all.keys
            .firstOrNull { it.startsWith("dlc_media_dlc_id_") && prefs.getString(it, null) == dlcId }
            ?.removePrefix("dlc_media_dlc_id_") ?: return

        val path = prefs.getString("dlc_media_dlc_path_$key", null)

        path?.let {
            Uri.parse(path).path?.let { filePath ->
                val photoFile = File(filePath)
                if (photoFile.exists()) {
                    photoFile.delete()
                }
            }
        }

        prefs.edit {
            remove("dlc_media_dlc_id_$key")
            remove("dlc_media_dlc_url_$key")
            remove("dlc_media_dlc_path_$key")
        }
    }

    override fun saveItems(dlcMedia: List<DlcMedia>) {
        dlcMedia.map { item ->
            val key = UUID.randomUUID().toString()
            prefs.edit {
                putString("dlc_media_dlc_id_$key", item.dlcId)
                putString("dlc_media_dlc_url_$key", item.url)
                putString("dlc_media_dlc_path_$key", item.path)
            }
        }
    }

    override fun findItems(dlcId: String): List<DlcMedia> {
        return getItems().filter { it.dlcId == dlcId }
    }


    private class DlcMediaEntry(
        override val url: String,
        override val dlcId: String,
        override val path: String,
    ) : DlcMedia

    companion object
}
