/*
 * Web event names, stored already quoted for JSON, each paired with its detail builder.
 */
package app.webbridge

enum class WebEventType(val eventName: String, private val detailPart: String) {
    ROUTE( "\"router.navigate\"", "\"route\""),
    ROAMING( "\"roaming.change\"", "\"roaming\""),
    ROUTE_DEEPLINK( "\"router.deeplink\"", "\"route\""),
    STORY_CLOSED( "\"stories.close\"", ""),
    ANALYTICS( "\"analytic.proxy\"", ""),
    CONTACTS( "\"contacts.select\"", ""),
    BACK( "\"history.back\"", ""),
    TOKEN_UPDATE("\"token.update\"", "\"status\"")
    ;

    /**
     * With a key, ROUTE and link a"b give "route":"a\"b"; with an empty key the link is used raw,
     * so it must already be JSON members.
     */
    fun withDetail(link: String) = if (detailPart != "") "$detailPart:\"${link.replace("\\", "\\\\").replace("\"", "\\\"")}\"" else link
}
