/*
 * Parcelable form of Selectable, so it can be put in a Bundle. toSelectable rebuilds the domain
 * object and keeps a null owner null.
 */
package selectable

import android.os.Parcelable
import app.content.Selectable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectableDto(
    val owner: SelectableOwnerDto?,
    val key: String,
    val text: String
): Parcelable {

    fun toSelectable(): Selectable =
        Selectable(
            owner = owner?.toSelectableOwner(),
            key = key,
            text = text
        )
}
