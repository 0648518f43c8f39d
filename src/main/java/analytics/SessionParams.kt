/*
 * Assembles the session-wide analytics params into a read-only Map<String, String?>. Required
 * entries are always present, and optional ones appear only when non-null. A hit id is derived
 * from the client id and timestamp. Every Map call reads the single map built in init.
 */
package analytics

import analytics2.AbName
import analytics2.AbVariant
import analytics2.AccountType
import analytics2.Abonent
import analytics2.CurrentTariff
import analytics2.DeviceId2
import analytics2.GrClientIdParam
import analytics2.HitIdParam
import analytics2.LiveProjectName
import analytics2.NumberTypeParam
import analytics2.RegionParam
import analytics2.SessionId
import analytics2.TimeStamp2
import analytics2.UserAuthParam
import app.header.NameValue
import client.params.MobileClientId
import client.params.UserId

internal class SessionParams(
    clientId: MobileClientId,
    sessionId: SessionId,
    userId: UserId?,
    deviceId: DeviceId2,
    userAuth: UserAuthParam,
    timeStamp: TimeStamp2,
    abonent: Abonent?,
    numberType: NumberTypeParam?,
    accountType: AccountType?,
    currentTariff: CurrentTariff?,
    abName: AbName?,
    abValue: AbVariant?,
    regionPlayer: RegionParam,
    grClientId: GrClientIdParam?
) : Map<String, String?> {
    private val params: Map<String, String?>

    init {

        // The hit id is computed here rather than passed in, so it always follows this instance's
        // clientId and timeStamp.
        val hitId = HitIdParam(clientId, timeStamp)
        params = mutableListOf<NameValue>(
            clientId,
            sessionId,
            LiveProjectName,
            deviceId,
            userAuth,
            timeStamp,
            hitId,
            regionPlayer
        )
            .apply {
                // Optional entries are added only when present, so a missing one has no key at all
                // rather than a null value.
                if (userId != null) add(userId)
                if (abonent != null) add(abonent)
                if (numberType != null) add(numberType)
                if (accountType != null) add(accountType)
                if (currentTariff != null) add(currentTariff)
                if (grClientId != null) add(grClientId)
            }
            .map(NameValue::toPair)
            .toMap()
            .toMutableMap<String, String?>()
            .apply {
                // These are put after toMap, so both keys always exist and override any entry with
                // the same name. With abName null, containsKey("abName") is true while get returns
                // null, and size still counts the key.
                put("abName", abName?.value)
                put("abVariant", abValue?.value)
            }
    }

    override fun containsKey(key: String): Boolean {
        return params.containsKey(key)
    }

    /**
     * True for null whenever abName or abValue was missing, because those keys then hold null.
     */
    override fun containsValue(value: String?): Boolean {
        return params.containsValue(value)
    }

    override fun get(key: String): String? {
        return params[key]
    }

    override fun isEmpty(): Boolean {
        return params.isEmpty()
    }

    override val size: Int
        get() = params.size
    override val entries: Set<Map.Entry<String, String?>>
        get() = params.entries
    override val keys: Set<String>
        get() = params.keys
    override val values: Collection<String?>
        get() = params.values

}
