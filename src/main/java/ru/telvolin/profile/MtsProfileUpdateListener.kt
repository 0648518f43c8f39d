package ru.telvolin.profile

interface MtsProfileUpdateListener {

    /**
     * Срабатывание при обновлении полей профиля.
     *
     * @param field - поле, значение которого изменилось.
     * @param value - новое значение.
     */
    fun onUpdate(field: String, value: String)

    /**
     * These are the known values of the field argument passed to onUpdate.
     */
    companion object {
        const val FIELD_ALIAS: String = "alias"
        const val FIELD_AVATAR: String = "avatar"
    }
}
