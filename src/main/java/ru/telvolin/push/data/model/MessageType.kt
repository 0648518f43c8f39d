package ru.telvolin.push.data.model

import androidx.annotation.Keep

/**
 * Типы сообщений, с которыми работает SDK
 * @property Push push-сообщение
 * @property Command сообщение, содержащее команду для выполнения
 * @property FcmToken сообщение, содержащее токен FCM устройства
 * @property MpsToken сообщение, содержащее токен MPS устройства
 */
@Keep
enum class MessageType {
    /**
     * Constant names are used as lookup keys via name, so renaming an entry changes the string
     * that identifies it.
     */
    Push,
    Command,
    FcmToken,
    MpsToken,
    Login,
    Logout;

    /**
     * Keys are plain strings that sender and receiver must share; changing a value breaks messages
     * built with the old one.
     */
    companion object {
        /**
         * Ключ для указания типа сообщения
         */
        const val KEY = "KEY_MESSAGE_TYPE"

        /**
         * Ключ для указания типа контента в сообщении
         */
        const val KEY_CONTENT_TYPE = "KEY_CONTENT_TYPE"

        /**
         * Ключ для указания токена FCM
         */
        const val KEY_FCM_TOKEN = "KEY_FCM_TOKEN"

        /**
         * Ключ для указания токена MPS
         */
        const val KEY_MPS_TOKEN = "KEY_MPS_TOKEN"

        /**
         * Ключ для указания токена SSO ID
         */
        const val KEY_ID_TOKEN = "KEY_ID_TOKEN"

        /**
         * Ключ для указания имени команды
         */
        const val KEY_COMMAND_NAME = "KEY_COMMAND_NAME"

        /**
         * Ключ для указания данных команды
         */
        const val KEY_COMMAND_DATA = "KEY_COMMAND_DATA"

        // Соответствие имени константы и типа сообщения
        private val map = values().associateBy { it.name }
    }
}
