/*
 * Base for analytics events: each subclass gives a source and builds its Bundle on
 * createBaseBundle, which stamps epoch-millisecond timeStamp and a screen-prefixed hitId.
 */
package app.analytics3

import android.os.Bundle
import app.cashback.core.WebEventBus
import java.util.Date

abstract class AnalyticsEvent {

    abstract val source: String
    abstract fun toBundle(): Bundle

    protected fun createBaseBundle(): Bundle = Bundle().apply {
        putString("timeStamp", Date().time.toString())
        putString("hitId", "${WebEventBus.screenName}_${getString("timeStamp")}")
    }
}
