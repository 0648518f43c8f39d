/*
 * Turns a command name and data string into one of the sealed Command types, matching names
 * case-insensitively and falling back to Unknown.
 */
package ru.telvolin.push.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Типы команд для управления работой SDK.
 */
@Serializable
@Keep
sealed class Command {
    /**
     * Команда обновления токена
     *
     * @param data данные команды
     */
    @Serializable
    @Keep
    data class RefreshToken(val data: String) : Command()

    /**
     * Команда запроса информации
     *
     * @param data данные команды
     */
    @Serializable
    @Keep
    data class GetInfo(val data: String) : Command()

    /**
     * Unknown carries no data, so the data of an unrecognised command is dropped.
     */
    @Serializable
    @Keep
    object Unknown : Command()

    companion object {
        private val COMMAND_GET_INFO = "getInfo".lowercase()
        private val COMMAND_REFRESH_TOKEN = "refreshToken".lowercase()

        fun create(name: String, data: String): Command {
            // Both sides are lowercased, so "GETINFO" and "getinfo" both give GetInfo.
            return when (name.lowercase()) {
                COMMAND_GET_INFO -> GetInfo(data)
                COMMAND_REFRESH_TOKEN -> RefreshToken(data)
                else -> Unknown
            }
        }

        /**
         * Uses the same matching as create, on the push command's name and data.
         */
        fun fromPushCommand(pushCommand: PushCommand): Command {
            return create(pushCommand.name, pushCommand.data)
        }
    }
}
