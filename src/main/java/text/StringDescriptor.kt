/*
 * Builds TextResolvers: a plain string ignores the context, while a resource id is looked up with
 * context.getString on each resolve.
 */
package text

import androidx.annotation.StringRes

fun String.descriptor(): TextResolver = ofString(this)

fun @receiver:StringRes Int.stringDescriptor(): TextResolver = ofResId(this)

fun ofString(string: String): TextResolver = TextResolver { string }

fun ofResId(@StringRes stringId: Int): TextResolver = TextResolver { context -> context.getString(stringId) }
