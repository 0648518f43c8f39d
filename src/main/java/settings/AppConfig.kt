package settings

/** The app's addresses and fixed texts for the current environment. */
interface AppConfig {
    val signInUrl: String
    val graphqlUrl: String
    val appDomain: String
    val helpUrl: String
    val ticketlandOfferUrl: String
    val refundHelpUrl: String
    val agreementUrl: String
    val playStoreUrl: String
    val recommendationsPdfUrl: String
    val supportPhone: String
    val webBaseUrl: String
    val userInfoUrl: String
    val appName: String
    val redirectPathPrefix: String
}
