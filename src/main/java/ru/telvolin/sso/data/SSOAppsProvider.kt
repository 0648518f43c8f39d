package ru.telvolin.sso.data

import ru.telvolin.sso.data.model.SSOApplicationInfo

/** The installed apps that carry the SDK. */
interface SSOAppsProvider {
    fun provide(): List<SSOApplicationInfo>
}
