/*
 * Keeps only the media entries whose path resolves to a file present on disk.
 */
package app.data.api

import android.net.Uri
import app.content.DlcMedia
import java.io.File

fun List<DlcMedia>.filterExisting(): List<DlcMedia> {
  val exists = ArrayList<DlcMedia>()
  this.forEach { dlcMedia ->
    val dlcMediaFile = File(Uri.parse(dlcMedia.path).path ?: return@forEach)
    if (dlcMediaFile.exists())
      exists.add(dlcMedia)
  }
  return exists
}
