/*
 * Gson wrapper for the payload key; reading it before assignment throws.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

internal class PayloadDto {

    @SerializedName("payload") lateinit var payload: MessagePayloadDto
}
