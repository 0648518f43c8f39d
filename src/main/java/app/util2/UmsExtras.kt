/*
 * Maps a ParsedPush's title, body and URI into a Bundle under fixed keys.
 */
package app.util2

import android.os.Bundle

import androidx.core.os.bundleOf

import ru.telvolin.push.data.domain.ParsedPush

fun ParsedPush.toUmsBundle(): Bundle = bundleOf(
    "ums_push_title" to title,
    "ums_push_body" to body,
    "ums_push_url" to pushType.uriType.uri,
)
