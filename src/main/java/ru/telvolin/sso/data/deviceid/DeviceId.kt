package ru.telvolin.sso.data.deviceid

import com.google.gson.Gson
import f7.c_2
import ru.telvolin.sso.utils.MiscUtils

data class DeviceId(
    @field:c_2("uuid")
    val uuid: String,
    @field:c_2("platform")
    val platform: String,
    @field:c_2("vendor")
    val vendor: String,
    @field:c_2("model")
    val model: String,
    @field:c_2("name")
    val name: String,
    @field:c_2("ip")
    val ipAddress: String,
    @field:c_2("timezone")
    val timeZone: String,
    @field:c_2("locale")
    val language: String,
    @field:c_2("useragent")
    val useragent: String = "",
    @field:c_2("version")
    var version: String? = "",
    @field:c_2("screenSize")
    var screen: String?,
    @field:c_2("systemVersion")
    var osVersion: String?
) {
    /**
     * Gson serialization is followed by Base64 encoding, and DeviceIdFactory.decodeDeviceId
     * reverses both steps. Gson skips null fields by default.
     */
    fun encode(): String {
        val json = Gson().toJson(this)
        return MiscUtils.base64Encode(json)
    }
}
