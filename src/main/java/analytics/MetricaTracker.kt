/*
 * Sends app events and user-profile changes to YandexMetrica. reportEvent names each event through
 * CategorizedEvent and merges the shared params from paramsFactory with the event's own.
 * editProfile gathers attribute updates from the caller's lambda into one UserProfile and reports
 * it once. setProfileId, by contrast, takes effect at once and does not go through that profile.
 */
package analytics

import app.events2.PushEventWrapper
import app.events2.ScreenEvent
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.UserProfile

class MetricaTracker(
    private val paramsFactory: () -> Map<String, String>
) : ProfileReporter {
    override fun reportEvent(event: ParamsProvider) {
        val e = CategorizedEvent(event)
        // paramsFactory runs for each event. On a shared key the event's own value wins, because
        // the right side of + overrides the left, so {a=1} + {a=2} reports a=2.
        YandexMetrica.reportEvent(e.prefix, paramsFactory() + e.params)
    }

    override fun editProfile(builder: ProfileReporter.ProfileEditor.() -> Unit) {
        // Each call starts from an empty builder, so only the attributes set inside this lambda
        // are reported.
        val profileBuilder = UserProfile.newBuilder()
        MetricaProfileEditor(profileBuilder).builder()
        YandexMetrica.reportUserProfile(profileBuilder.build())
    }

    class MetricaProfileEditor(
        private val builder: UserProfile.Builder
    ) : ProfileReporter.ProfileEditor {
        override fun setProfileId(profileId: String?) {
            YandexMetrica.setUserProfileID(profileId)
        }

        /**
         * A null value resets the named custom attribute instead of setting it.
         */
        override fun setAttribute(name: String, value: String?) {
            val customString = Attribute.customString(name)
            val attributeUpdate = value
                ?.let { customString.withValue(it) }
                ?: customString.withValueReset()
            builder.apply(attributeUpdate)
        }
    }

    private class CategorizedEvent(private val event: ParamsProvider) : ParamsProvider {
        override val prefix: String
        override val params: Map<String, String?>
            get() = event.params

        /**
         * This must stay above the init block. Properties initialize in textual order, so init
         * would otherwise read this list before it is set.
         */
        private val keyProperties = listOf(
            "eventCategory",
            "eventAction",
            "eventLabel",
            "eventContent",
            "eventContext",
            "productName"
        )

        private fun getEventCategory(params: Map<String, String?>) = params[keyProperties[0]]
        private fun getEventAction(params: Map<String, String?>) = params[keyProperties[1]]
        private fun getEventLabel(params: Map<String, String?>) = params[keyProperties[2]]
        private fun getEventContent(params: Map<String, String?>) = params[keyProperties[3]]
        private fun getEventContext(params: Map<String, String?>) = params[keyProperties[4]]
        private fun getProductName(params: Map<String, String?>) = params[keyProperties[5]]

        init {
            // Events without a name of their own are named by joining their tracking params
            prefix =
                if (event is TrackingParamsProvider || event is ScreenEvent) {
                    event.prefix
                } else if (event is PushEventWrapper) {
                    event.original.name
                } else {
                    val params = params.mapValues { it.value }
                    // Joins each present part with "-", keeping only the text after the last
                    // underscore of the action. For example, category "menu", action "tap_open"
                    // and label "top" give "menu-open-top"; with no part present the name is
                    // empty.
                    listOfNotNull(
                        getEventCategory(params),
                        getEventAction(params)?.split("_")?.last(),
                        getEventLabel(params),
                        getEventContent(params),
                        getEventContext(params),
                        getProductName(params)
                    ).joinToString("-")
                }
        }
    }
}
