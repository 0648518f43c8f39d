package ru.telvolin.profile.data.repository

/**
 * Settings that outlive a session: the phone number of the last loaded widget user.
 */
internal interface SettingsRepository {
    fun savePhone(phone: String?)

    fun getPhone(): String?
}
