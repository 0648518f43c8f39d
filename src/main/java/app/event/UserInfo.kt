/*
 * Converts user info to and from a flat JSON object keyed mnp:operator, profile:type and guid.
 * fromJson builds an instance from a JSON string, and toJson serialises any app.content.UserInfo.
 */
package app.event

import app.flow.util.JsonFieldReader
import org.json.JSONObject

class UserInfo(
    override val mnpOperator: String?,
    override val profileType: String?,
    override val guid: String?,
) : app.content.UserInfo {
    companion object {
        fun fromJson(json: String) = try {
            JSONObject(json).let { o ->
                UserInfo(
                    mnpOperator = JsonFieldReader.getStringOrNull(o, "mnp:operator"),
                    profileType = JsonFieldReader.getStringOrNull(o, "profile:type"),
                    guid = JsonFieldReader.getStringOrNull(o, "guid")
                )
            }
        } catch (t: Throwable) {
            // Any failure while parsing, such as malformed JSON, yields null instead of throwing.
            null
        }

        /**
         * Null fields are left out of the object entirely rather than written as JSON null.
         */
        fun toJson(userInfo: app.content.UserInfo): String = JSONObject()
            .apply {
                userInfo.mnpOperator?.let {
                    put("mnp:operator", it)
                }
                userInfo.profileType?.let {
                    put("profile:type", it)
                }
                userInfo.guid?.let {
                    put("guid", it)
                }
            }
            .toString()
    }
}
