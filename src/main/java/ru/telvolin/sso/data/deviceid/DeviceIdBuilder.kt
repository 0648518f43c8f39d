package ru.telvolin.sso.data.deviceid

/** The fields of a DeviceId while the collectors fill them. */
class DeviceIdBuilder {
    var uuid: String = ""
    var platform: String = ""
    var vendor: String = ""
    var model: String = ""
    var name: String = ""
    var ipAddress: String = ""
    var timeZone: String = ""
    var language: String = ""
    var useragent: String = ""
    var version: String? = null
    var screen: String? = null
    var osVersion: String? = null
}
