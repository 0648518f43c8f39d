package ru.telvolin.sso.logger.detectors

/** The kind of network that is up: "wifi", "mobile", "other" or "none". */
interface NetworkDetector {
    fun networkType(): String
}
