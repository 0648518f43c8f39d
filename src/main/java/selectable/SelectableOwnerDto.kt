/*
 * Parcelable form of SelectableOwner with its key and text. toSelectableOwner copies both fields
 * back into the domain type.
 */
package selectable

import android.os.Parcelable
import app.content.SelectableOwner
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectableOwnerDto(
    val key: String,
    val text: String
) : Parcelable {

    fun toSelectableOwner(): SelectableOwner =
        SelectableOwner(
            key = key,
            text = text
        )
}
