@file:JvmName("TextUtils2")

package app.chat

import java.util.Locale

// An empty part yields null instead of an empty string
fun String.toLowerCaseDomainName(): String? {
    return substringAfterLast(".", "").takeIf { it.isNotEmpty() }?.lowercase(
        Locale.ROOT
    )
}

/**
 * Like the domain-name variant, an empty part gives null; Locale.ROOT keeps the lowercasing the
 * same on every device locale.
 */
fun String.toLowerCaseSuffix(): String? {
    return substringBeforeLast(".", "").takeIf { it.isNotEmpty() }?.lowercase(
        Locale.ROOT
    )
}

/** [toLowerCaseDomainName] under the name the file-type lookups call. */
fun String.lowercaseDomainName(): String? = toLowerCaseDomainName()
