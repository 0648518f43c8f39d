package ru.telvolin.sso.logger.collectors

/** Runs every collector over the extra data, in order. */
internal class SuspiciousDetector(private val collectors: List<DataCollector>) {
    fun collect(data: ExtraData) {
        collectors.forEach { it.enrich(data) }
    }
}
