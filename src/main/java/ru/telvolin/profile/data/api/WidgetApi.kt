package ru.telvolin.profile.data.api

import ru.telvolin.profile.data.api.model.widget.WidgetUser

/**
 * The profile widget's user data.
 */
internal interface WidgetApi {
    fun get(): kotlin.Result<WidgetUser?>
}
