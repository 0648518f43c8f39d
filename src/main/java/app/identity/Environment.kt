package app.identity

/**
 * The support chat's product ids. The app passes LIVE or LIVE_UNAUTH's value (by sign-in state);
 * TEST makes the chat SDK use its fake sources instead of the server.
 */
enum class Environment(val value: String) {
    LIVE("live"),
    LIVE_UNAUTH("live_unauth"),
    TEST("test")
}
