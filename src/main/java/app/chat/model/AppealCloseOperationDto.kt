/*
 * Holds the outcome of closing an appeal as read by Gson from the id, closeDate and status keys,
 * with value equality over all three fields so copies with the same data compare equal.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

internal class AppealCloseOperationDto(

  @SerializedName("id")
  var id: String,

  @SerializedName("closeDate")
  var closeDate: String? = null,

  @SerializedName("status")
  var status: AppealStatus,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppealCloseOperationDto) return false

        if (id != other.id) return false
        if (closeDate != other.closeDate) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null closeDate adds 0, which matches equals treating two null dates as equal.
        result = 31 * result + (closeDate?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppealCloseOperationDto(id=$id, closeDate=$closeDate, status=$status)"
    }
}
