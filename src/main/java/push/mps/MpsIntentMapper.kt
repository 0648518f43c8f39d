/*
 * Turns an MPS push payload into an Intent. Gson turns the payload's fields into string extras, a
 * marker extra is added, and title fields get an "MPS: " prefix; any failure yields null instead
 * of throwing.
 */
package push.mps

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import ru.telvolin.push.mps.domain.model.MpsPayload
import ru.telvolin.push.mps.domain.model.MpsPush

/**
 * Only the title and title-open keys change, so ("title", "Hi") becomes ("title", "MPS: Hi").
 */
private fun Pair<String, String>.prefixMpsTitle(): Pair<String, String> =
    if (first == "title" || first == "title-open") {
        first to "MPS: ${second}"
    } else {
        this
    }

fun MpsPayload.payloadToIntent() = runCatching {
    val gson: Gson = GsonBuilder().create()
    val map: Map<*, *> = gson.fromJson(gson.toJsonTree(this), Map::class.java)
    // Marks the extras as coming from an MPS push
    val entries = map.entries + object : Map.Entry<String, String> {
        override val key: String
            get() = "MPS_MESSAGE_TYPE"
        override val value: String
            get() = "MPS_MESSAGE_TYPE_PUSH"
    }
    // A field value that is not a string makes these casts throw, and runCatching then returns
    // null.
    val pairs: Array<Pair<String, String>> = entries.map { it.key as String to it.value as String }.map{
        it.prefixMpsTitle()
    }.toTypedArray()
    val bundle: Bundle = bundleOf(*pairs)
    Intent().apply {
        putExtras(bundle)
    }
}.getOrNull()

/**
 * A null payload gives a null Intent without running the mapping.
 */
fun MpsPush.pushToIntent() = payload?.payloadToIntent()
