package app.chat

import android.telephony.PhoneNumberUtils
import android.text.util.Linkify
import java.util.regex.Matcher

/**
 * Linkify transform filter that turns each matched phone number into its normalized form, dropping
 * separators such as spaces and dashes.
 */
private object PhoneNumberLinkFilter : Linkify.TransformFilter {
    override fun transformUrl(matcher: Matcher, url: String): String =
        PhoneNumberUtils.normalizeNumber(url)
}
