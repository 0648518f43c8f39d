package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * The private fields are only reachable through serialization. The body fields are serialized too,
 * so every request carries osType "ANDROID" and chatVersion "3.11.0".
 */
internal class ConnectRequestDto(
  /** Идентификатор клиента */
  @SerializedName("id")
  private val id: String,

  /** Идентификатор токена клиента */
  @SerializedName("idToken")
  private val idToken: String,

  @SerializedName("slaveId")
  private val slaveId: String?,

  /** Название канала */
  @SerializedName("channelName")
  private val channelName: String,

  /** Версия приложения */
  @SerializedName("appVersion")
  private val appVersion: String?,

  /** Версия ОС */
  @SerializedName("osVersion")
  private val osVersion: String?,

  /** Источник перехода */
  @SerializedName("referrer")
  private val referrer: String?,

  @SerializedName("settings")
  private val settings: ChatSettingsDto?,
) {

    /** Код типа ОС устройства */
    @SerializedName("osType")
    private val osType: String = "ANDROID"

    /** Версия чата */
    @SerializedName("chatVersion")
    private val chatVersion: String = "3.11.0"
}
