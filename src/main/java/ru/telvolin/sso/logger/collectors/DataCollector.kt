package ru.telvolin.sso.logger.collectors

/** Adds what it knows about the device or session to a log message's extra data. */
internal interface DataCollector {
    fun enrich(data: ExtraData)
}
