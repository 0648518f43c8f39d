/*
 * Holds device attributes under fixed JSON names and turns them into a Base64-encoded JSON string.
 */
package ru.telvolin.sso.data.deviceid

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import ru.telvolin.sso.utils.MiscUtils

data class DeviceId(
    @field:SerializedName("uuid")
    val uuid: String,
    @field:SerializedName("platform")
    val platform: String,
    @field:SerializedName("vendor")
    val vendor: String,
    @field:SerializedName("model")
    val model: String,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("ip")
    val ipAddress: String,
    @field:SerializedName("timezone")
    val timeZone: String,
    @field:SerializedName("locale")
    val language: String,
    @field:SerializedName("useragent")
    val useragent: String = "",
    @field:SerializedName("version")
    var version: String? = "",
    @field:SerializedName("screenSize")
    var screen: String?,
    @field:SerializedName("systemVersion")
    var osVersion: String?
) {
    /**
     * Keys come from the SerializedName annotations, for example ip and locale rather than
     * ipAddress and language, and Gson omits null fields by default.
     * DeviceIdFactory.decodeDeviceId reverses this.
     */
    fun encode(): String {
        val json = Gson().toJson(this)
        return with(MiscUtils) { json.base64Encode() }
    }
}
