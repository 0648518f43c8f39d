package ru.telvolin.profile.core.metrica

import android.os.Bundle

/**
 * An analytics event as the host app receives it: its name and its parameters.
 */
class MetricEvent(val name: String, val params: Bundle)
