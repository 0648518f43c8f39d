/*
 * Supplies the app's fixed URLs, domains, phone number and name, choosing production or
 * non-production values from the injected environment source. Production is matched by equality,
 * so the if-based getters treat every other environment alike. The when-based getters send Staging
 * and any source that is not an Environment2 to the staging values. A JVM system property, read on
 * every access, can redirect the GraphQL endpoint and the two document links to another backend.
 */
package app.session

import config.AppEnvSource
import config.Environment2
import settings.AppConfig

class EnvironmentEndpoints(private val env: AppEnvSource) : AppConfig {

    /**
     * Every getter reads the source at call time, so nothing is cached.
     */
    val environment get() = env

    override val signInUrl: String
        get() = if (environment == Environment2.Production) {
            "https://auth.showcase.example/application/customSignIn?type=SHOWCASE"
        } else {
            "https://auth.stage.showcase.example/application/customSignIn?type=SHOWCASE"
        }

    /**
     * The system property [GRAPHQL_URL_PROPERTY], when set, points the app at another backend: the
     * local stand-in publishes its address there.
     */
    override val graphqlUrl: String
        get() = System.getProperty(GRAPHQL_URL_PROPERTY) ?: when (environment as? Environment2) {
            // The system property, when set, wins over every environment, Production included.
            Environment2.Production -> "https://app.showcase.example/api/v1/graphql"
            Environment2.Development -> "https://dev.app.showcase.example/api/v1/graphql"
            // as? Environment2 gives null for any other AppEnvSource type, and that null shares
            // the Staging branch.
            Environment2.Staging, null -> "https://stg.app.showcase.example/api/v1/graphql"
        }

    /**
     * Every non-Production environment, including non-Environment2 sources, uses the debug
     * deeplink domain.
     */
    override val appDomain: String
        get() = if (environment == Environment2.Production) "deeplink.showcase.example" else "deeplink-debug.showcase.example"

    override val helpUrl: String
        get() = "https://support.showcase.example/showcase#bileti"

    override val ticketlandOfferUrl: String
        get() = "https://www.ticketland.ru/landing/public_offer/"

    override val refundHelpUrl: String
        get() = "https://support.showcase.example/showcase/bileti/kak-vernut-bilet-esli-ne-poluchaetsya-poiti-na-meropriyatie"

    /**
     * With the property set to a value ending in /api/v1/graphql, everything before /api/ is kept
     * and /files/agreement.pdf is appended; a value without /api/ is kept whole. Unset, the link
     * is returned unchanged.
     */
    override val agreementUrl: String
        get() = document("https://app.showcase.example/agreement.pdf")

    override val playStoreUrl: String
        get() = "https://play.google.com/store/apps/details?id=com.example.showcase"

    /**
     * Goes through the same rewrite, so only the PDF's file name, its last path segment, reaches
     * the other backend.
     */
    override val recommendationsPdfUrl: String
        get() = document("https://www.showcase.example/image/pdf/pravila-primeneniya-rekomendatelnyh-tekhnologii.pdf")

    /** A document at [url]; the backend that [GRAPHQL_URL_PROPERTY] names serves it as `/files/<its name>`. */
    private fun document(url: String): String =
        System.getProperty(GRAPHQL_URL_PROPERTY)?.let { it.substringBefore("/api/") + "/files/" + url.substringAfterLast('/') } ?: url

    override val supportPhone: String get() = "+7 (800) 555-01-00"

    override val webBaseUrl: String
        get() = when (environment as? Environment2) {
            Environment2.Production -> "https://www.showcase.example/"
            Environment2.Development -> "https://dev.www.showcase.example/"
            Environment2.Staging, null -> "https://stg.www.showcase.example/"
        }

    override val userInfoUrl: String get() = "https://login.showcase.example/amserver/oauth2/userinfo"

    override val appName: String get() = "ShowcaseApp"

    /**
     * A relative path ending in id=, with no host and no leading slash.
     */
    override val redirectPathPrefix: String get() = "api/v1/redirect/from?id="

    private val refundUrl: String get() = "https://kassa.rambler.ru/refund"
    private val eventId: String get() = "event_2acb3f35-a442-493b-b5a2-db8406ece43a"

    companion object {
        /**
         * Read by graphqlUrl and document on each access, so a value set at runtime applies from
         * the next read.
         */
        const val GRAPHQL_URL_PROPERTY = "stubs.graphql.url"
    }
}
