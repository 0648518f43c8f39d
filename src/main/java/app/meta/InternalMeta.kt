/*
 * Holds the metadata attached to an event or crash report: client id, timestamp, server region,
 * language, a replaceable session and two app-metadata parts. Any field a constructor does not set
 * keeps its default, which is an empty string, zero or a freshly built default object. Equality,
 * hashing and text form all cover the same seven properties, so two instances are equal only when
 * every field matches, including the nested parts.
 */
package app.meta

class InternalMeta(
    val clientId: String = "",
    val timestamp: Long = 0,
    val serverRegion: String = "",
    val language: String = "",

    var session: InternalMetaSession = InternalMetaSession(),

    val appMeta: AppMeta = AppMeta(),
    val appStatic: AppStatic = AppStatic()
) {
    /** A crash report's metadata: the session that was active when it was written. */
    constructor(previousSessionMeta: InternalMetaSession) : this(session = previousSessionMeta)

    /** What the auto data collects for each event; [clientTimestamp] is the event's unique stamp. */
    constructor(
        appDynamic: DynamicData,
        appStatic: StaticData,
        appSetId: String,
        language: String,
        deviceResolution: String,
        clientTimestamp: Long,
        session: InternalMetaSession = InternalMetaSession(),
    ) : this(
        timestamp = clientTimestamp,
        language = language,
        session = session,
        appMeta = appDynamic.toAppMeta(deviceResolution),
        appStatic = appStatic.toAppStatic(appSetId),
    )

    /**
     * Compares field by field and stops at the first difference; session, appMeta and appStatic
     * are compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternalMeta) return false

        if (clientId != other.clientId) return false
        if (timestamp != other.timestamp) return false
        if (serverRegion != other.serverRegion) return false
        if (language != other.language) return false
        if (session != other.session) return false
        if (appMeta != other.appMeta) return false
        if (appStatic != other.appStatic) return false

        return true
    }

    /**
     * Folds the same seven properties as equals, in the same order, with multiplier 31, so equal
     * instances hash alike; because session is a var, replacing it changes the hash.
     */
    override fun hashCode(): Int {
        var result = clientId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + serverRegion.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + session.hashCode()
        result = 31 * result + appMeta.hashCode()
        result = 31 * result + appStatic.hashCode()
        return result
    }

    override fun toString(): String {
        return "InternalMeta(clientId=$clientId, timestamp=$timestamp, serverRegion=$serverRegion, language=$language, session=$session, appMeta=$appMeta, appStatic=$appStatic)"
    }
}
