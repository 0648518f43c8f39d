/*
 * Fills the time zone, language and screen fields of a DeviceIdBuilder from the default time zone,
 * the default locale and the context's display metrics.
 */
package ru.telvolin.sso.data.deviceid.collectors

import android.content.Context
import java.util.Locale
import java.util.TimeZone
import ru.telvolin.sso.data.deviceid.DeviceIdBuilder

/** The device's time zone, language and screen size. */
class AndroidIdCollector : DeviceIdCollector {
    override fun collect(context: Context, builder: DeviceIdBuilder) {
        builder.timeZone = TimeZone.getDefault().id
        builder.language = Locale.getDefault().toLanguageTag()
        val metrics = context.resources.displayMetrics
        // Width comes first: a 1080 by 2400 pixel display gives "1080x2400".
        builder.screen = "${metrics.widthPixels}x${metrics.heightPixels}"
    }
}
