/*
 * Request body carrying one connection-state value under the commandType key.
 */
package app.chat.model

import app.chat.ConnectionState
import com.google.gson.annotations.SerializedName

internal class CommandRequestDto(
    @SerializedName("commandType")
    private val commandType: ConnectionState,
)
