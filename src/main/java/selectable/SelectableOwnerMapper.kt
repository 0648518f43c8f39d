/*
 * Maps a SelectableOwner to its Parcelable DTO by copying key and text.
 */
package selectable

import app.content.SelectableOwner

fun SelectableOwner.toDto(): SelectableOwnerDto =
    SelectableOwnerDto(
        key = key,
        text = text
    )
